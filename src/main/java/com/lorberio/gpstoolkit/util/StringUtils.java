package com.lorberio.gpstoolkit.util;

import com.lorberio.gpstoolkit.location.address.LocationInfo;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness and format checks. isEmpty takes any object: null, an empty text, collection, map or
 * array count as empty.
 */
public class StringUtils {

    /**
     * Any other object is never empty. Whitespace-only text is not empty here; isBlank covers that
     * case.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        // Array.getLength also works for primitive arrays.
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isBlank(String s) {
        // trim strips only characters up to U+0020.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isEmail(String s) {
        // The whole text must match, and the domain needs at least one dot.
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Mainland China mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        // 1, then 3–9, then nine digits: 11 digits in all.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** A fix without position (0,0) is not shown. */
    public static boolean isInvalidLocation(LocationInfo info) {
        // Null counts as invalid. Only an exact 0,0 is rejected.
        return info == null || (info.getLatitude() == 0 && info.getLongitude() == 0);
    }
}
