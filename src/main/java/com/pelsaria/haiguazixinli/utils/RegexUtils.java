package com.pelsaria.haiguazixinli.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {

    /** A mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(CharSequence input) {
        // The whole input must match: spaces, dashes or a "+86" prefix make it fail.
        return input != null && MOBILE_PHONE.matcher(input).matches();
    }
}
