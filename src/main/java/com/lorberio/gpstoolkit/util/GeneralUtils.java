package com.lorberio.gpstoolkit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Coordinate display formats (setting lngLatFormat), network state and weather icons. */
public class GeneralUtils {

    /** Degrees, minutes and seconds, e.g. 116°19'12.34". */
    public static String formatDms(float value) {
        // The sign is split off so negative (south or west) values get non-negative minutes and
        // seconds. For example, 0.5 gives 0°30'0.0".
        double v = Math.abs(value);
        int deg = (int) v;
        int min = (int) ((v - deg) * 60);
        double sec = MathUtils.roundTo(((v - deg) * 60 - min) * 60, 2);
        return (value < 0 ? "-" : "") + deg + "°" + min + "'" + sec + "\"";
    }

    /** Degrees and decimal minutes, e.g. 116°19.2057'. */
    public static String formatDecimalMinutes(float value) {
        double v = Math.abs(value);
        int deg = (int) v;
        // 0.5 gives 0°30.0'.
        return (value < 0 ? "-" : "") + deg + "°" + MathUtils.roundTo((v - deg) * 60, 4) + "'";
    }

    public static boolean isNetworkAvailable(Context context) {
        // No active network gives null and therefore false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Drawable for a weather code, -1 when there is none: this build carries no weather icons. */
    public static int weatherIconRes(int weatherCode) {
        return -1;
    }
}
