/*
 * Static helpers that read display dimensions from the WindowManager and the status bar height
 * from platform resources. The screen size methods return -1 when no WindowManager is available.
 */
package com.lorberio.gpstoolkit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

/**
 * ScreenUtils描述：屏幕信息获取帮助类
 */
public class ScreenUtils {
    private volatile static Point[] cachedSizes = new Point[2];

    /**
     * On API 17 and above, getRealSize gives the full display size including system decoration
     * areas. Older versions use getSize, which can report a smaller area.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point screenResolution = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(screenResolution);
        } else {
            wm.getDefaultDisplay().getSize(screenResolution);
        }
        return screenResolution.y;
    }

    /**
     * Follows the same path as getScreenHeight but returns the x component.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point screenResolution = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(screenResolution);
        } else {
            wm.getDefaultDisplay().getSize(screenResolution);
        }

        return screenResolution.x;
    }

    /**
     * Returns the width of the activity's default display.
     *
     * @param activity
     */
    public static int getActivityWidth(Activity activity) {

        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Returns the status bar height in pixels.
     *
     * @param context
     * @return 0 if the resource is not found
     */
    public static int getStatusBarHeight(Context context) {

        int statusBarHeight = 0;
        // Looks up the platform's "status_bar_height" dimen by name. getIdentifier returns 0 when
        // the name is not found, so the height then stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }
}
