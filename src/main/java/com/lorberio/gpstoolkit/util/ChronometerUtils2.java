package com.lorberio.gpstoolkit.util;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day strings ("yyyy-MM-dd") for range queries, elapsed-time and speed helpers, and the
 * chronometers of the measuring screens.
 */
public class ChronometerUtils2 {
    private static final String DAY = "yyyy-MM-dd";

    public static Date parseDate(String day) {
        return DateUtils.parse(day, DAY);
    }

    public static long toMillis(String day) {
        return parseDate(day).getTime();
    }

    public static String nextDay(String day) {
        return addDays(day, 1);
    }

    /** First day of the seven-day report window ending with day. */
    public static String reportStartDay(String day) {
        // -6 makes the window seven days long, counting the end day itself.
        return addDays(day, -6);
    }

    private static String addDays(String day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(day));
        // Adding to DAY_OF_MONTH rolls over months and years; the day after a month's last day is
        // the 1st of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // A new formatter per call, because SimpleDateFormat instances are not thread-safe and
        // must not be shared as a static.
        return new SimpleDateFormat(DAY).format(calendar.getTime());
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The start time that makes a chronometer show totalTime (ms) already elapsed now. */
    public static Date totalTimeToDate(long totalTime) {
        return new Date(System.currentTimeMillis() - totalTime);
    }

    public static float toMinutes(long millis) {
        return millis / 60000f;
    }

    /** Average speed in km/h from metres and seconds. */
    public static double calculateSpeed(double distance, int seconds) {
        // For example, 1500 m in 360 s gives 1.5 / 0.1 = 15 km/h. Zero seconds gives 0.
        return seconds == 0 ? 0 : distance / 1000 / (seconds / 3600d);
    }

    /** Average speed in km/h from metres and a running chronometer whose base is a currentTimeMillis (SpeedActivity). */
    public static double calcAvgSpeed(double distance, Chronometer chronometer) {
        // Fractional seconds are truncated. Chronometers started by start() use elapsedRealtime
        // bases and do not fit this formula.
        return calculateSpeed(distance, (int) ((System.currentTimeMillis() - chronometer.getBase()) / 1000));
    }

    public static void start(Chronometer chronometer) {
        start(chronometer, null);
    }

    /** Starts from zero, or, with a start date, shows the time elapsed since it. */
    public static void start(Chronometer chronometer, Date startDate) {
        long elapsed = startDate == null ? 0 : System.currentTimeMillis() - startDate.getTime();
        // Chronometer counts from elapsedRealtime, so the wall-clock elapsed time becomes an
        // offset: a start 90 s ago gives base = now - 90000, which shows 01:30.
        chronometer.setBase(SystemClock.elapsedRealtime() - elapsed);
        chronometer.start();
    }
}
