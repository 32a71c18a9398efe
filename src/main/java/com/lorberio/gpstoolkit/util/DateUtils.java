package com.lorberio.gpstoolkit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Stored VIP times are "yyyyMMddHHmmss" texts.
 */
public class DateUtils {
    private static final String STAMP = "yyyyMMddHHmmss";

    /** Adds months to a "yyyyMMddHHmmss" time. */
    public static String addMonths(String time, int months) {
        // Calendar and parse both use the default time zone, so the round trip keeps the
        // wall-clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(time, STAMP));
        // A day past the end of the target month is clamped, so the 31st plus one month becomes
        // the 30th of a 30-day month.
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat(STAMP).format(calendar.getTime());
    }

    /** Compares two "yyyyMMddHHmmss" times: 1 if a is later, 0 if equal, -1 if earlier. */
    public static int compareTimestamps(String a, String b) {
        // Plain string order equals time order only because both texts are full fixed-width
        // 14-digit stamps.
        return Integer.signum(a.compareTo(b));
    }

    /** "yyyyMMddHHmmss" to "yyyy-MM-dd"; "" when no time is stored. */
    public static String toDateString(String time) {
        if (time == null || time.isEmpty()) return "";
        return new SimpleDateFormat("yyyy-MM-dd").format(parse(time, STAMP));
    }

    /** Whole seconds from start to end. */
    public static int durationBetween(Date start, Date end) {
        // Truncates toward zero and is negative when end precedes start. An int holds about 68
        // years of seconds.
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }

    /** Duration from start to end as "HH:mm:ss". */
    public static String formatDurationText(Date start, Date end) {
        int s = durationBetween(start, end);
        // Hours do not wrap at 24: 90061 s gives "25:01:01".
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Time stamp for file names. */
    public static String formatCompactTimestamp(Date date) {
        return new SimpleDateFormat(STAMP).format(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static boolean isSameDay(Date a, Date b) {
        // The day boundary is that of the default time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        return day.format(a).equals(day.format(b));
    }

    public static boolean isWithinThreeMinutes(Date a, Date b) {
        // Inclusive: exactly 180000 ms apart still counts.
        return Math.abs(a.getTime() - b.getTime()) <= 3 * 60 * 1000;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each call makes its own. A ParseException becomes
     * unchecked, with the text as its message.
     */
    static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
