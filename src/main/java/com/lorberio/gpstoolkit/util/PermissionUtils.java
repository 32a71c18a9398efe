/*
 * Static helpers that work on an Android Context: a permission check, this package's version, a
 * device identifier, dp and pixel conversion, keyboard hiding and a lookup of running services.
 * getVersionCode and getVersionName both read through packageInfo, which turns a failed lookup of
 * the app's own package into an unchecked exception.
 */
package com.lorberio.gpstoolkit.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/** Permission, package, device and service helpers. */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionCode and versionName are read
            // from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked so callers need no try block, and both version getters fail in
            // the same way.
            throw new IllegalStateException(e);
        }
    }

    /** Device identifier sent as "imei" (the Android id; IMEI reading needs a privileged permission). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Banner width in dp for a width in pixels. */
    public static int calculateBannerWidth(Context context, int widthPx) {
        // The inverse of dpToPx, but it truncates: 1080 px at density 2.75 gives 392.7, so 392 dp.
        return (int) (widthPx / context.getResources().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isServiceRunning(Context context, String className) {
        // Integer.MAX_VALUE asks for every service the manager will report. On newer API levels
        // getRunningServices lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            // Compares fully qualified class names, so callers must pass a name such as
            // Service.class.getName() and not the simple name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
