/*
 * Shows a toast over an activity; the two-argument form uses Toast.LENGTH_SHORT and the
 * three-argument form takes any Toast duration.
 */
package com.lorberio.gpstoolkit.core;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Activity activity, String msg) {
        showToast(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Activity activity, String msg, int duration) {
        Toast.makeText(activity, msg, duration).show();
    }
}
