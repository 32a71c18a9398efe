/*
 * Numeric helpers for statistics: half-up decimal rounding, plus the largest, smallest and mean
 * value of a list of doubles.
 */
package com.lorberio.gpstoolkit.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

public class MathUtils {

    /** Rounds half up to the given number of decimals. */
    public static double roundTo(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString rounds the printed decimal rather than the exact binary
        // value, so 2.675 to two places gives 2.68 instead of 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double maxValue(List<Double> values) {
        // Collections.max throws NoSuchElementException on an empty list, and unboxing throws
        // NullPointerException on a null element.
        return Collections.max(values);
    }

    public static double minValue(List<Double> values) {
        return Collections.min(values);
    }

    public static double average(List<Double> values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        // An empty list divides 0 by 0, so the result is NaN and no exception is thrown.
        return sum / values.size();
    }
}
