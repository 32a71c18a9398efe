/*
 * Thin wrappers over android.util.Log at debug, info and error level.
 */
package com.lorberio.gpstoolkit.util;

import android.util.Log;

/** Log wrappers. */
public class AppLog {
    public static void logDebug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
