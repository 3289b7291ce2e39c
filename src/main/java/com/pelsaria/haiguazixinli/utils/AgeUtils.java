package com.pelsaria.haiguazixinli.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Age from a birth date.
 */
public class AgeUtils {

    /**
     * Whole years from the birth date ("yyyy-MM-dd", or "yyyyMMdd") to today, as a plain integer
     * string, e.g. "1990-05-20" gives "35" from 2025-05-20 on. An unreadable date gives "".
     */
    public static String fromBirthdate(String birthdate) {
        Date date = parse(birthdate);
        if (date == null) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }

    private static Date parse(String birthdate) {
        // A null date counts as unreadable and gives "".
        if (birthdate == null) {
            return null;
        }
        String text = birthdate.trim();
        // Exactly 8 digits is read as the compact form, and anything else as yyyy-MM-dd. So
        // "19900520" and "1990-05-20" give the same date.
        String pattern = text.matches("\\d{8}") ? "yyyyMMdd" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing: "1990-02-30" or "1990-13-01" fail and give "" instead of rolling over
        // into the next month or year.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
