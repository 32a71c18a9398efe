/*
 * Formats a coordinate for display and checks typed-in text against the latitude and longitude
 * limits.
 */
package com.lorberio.gpstoolkit.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal display of one coordinate and range checks of typed-in coordinates. */
public class CoordinateUtils {

    public static String formatCoordinate(float value) {
        // Going through Float.toString keeps the float's shortest decimal form rather than its
        // exact binary value. For example, 39.9f prints as "39.9", not 39.900002 rounded.
        return new BigDecimal(Float.toString(value)).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static boolean isValidLatitude(String text) {
        return inRange(text, 90);
    }

    public static boolean isValidLongitude(String text) {
        return inRange(text, 180);
    }

    private static boolean inRange(String text, double limit) {
        try {
            double v = Double.parseDouble(text);
            // The bounds are inclusive, so "90" and "-180" pass. Null or non-numeric text returns
            // false instead of throwing.
            return v >= -limit && v <= limit;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
