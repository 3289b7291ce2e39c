package com.pelsaria.haiguazixinli.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as plain decimals with two places ("12.50", "0.00"): no currency sign and no grouping,
 * so the text can be read back with Double.valueOf. The "¥" comes from the format strings.
 */
public class PriceFormatter {

    public static String format(double price) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 gives "2.68", not a
        // rounding of the binary value. NaN or an infinity throws NumberFormatException.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A null price counts as 0. */
    public static String format(Number price) {
        if (price == null) {
            return format(0d);
        }
        // A BigDecimal is rounded directly, losing no precision through double.
        if (price instanceof BigDecimal) {
            return ((BigDecimal) price).setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        return format(price.doubleValue());
    }

    public static String formatPrice(double price) {
        return format(price);
    }

    public static String formatPrice(Number price) {
        return format(price);
    }
}
