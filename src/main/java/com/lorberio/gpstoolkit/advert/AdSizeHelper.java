package com.lorberio.gpstoolkit.advert;

import android.app.Activity;

import com.lorberio.gpstoolkit.util.ScreenUtils;

/** Sizes of the full-screen splash ad slot. */
public class AdSizeHelper {

    /** Screen width in dp. */
    public static float getExpressWidth(Activity activity) {
        // Pixels divided by density give dp, e.g. 1080 px at density 3.0 is 360 dp.
        return ScreenUtils.getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density;
    }

    /** Screen width in px. */
    public static int getImageWidth(Activity activity) {
        return ScreenUtils.getScreenWidth(activity);
    }

    /** Screen height in px. */
    public static int getImageHeight(Activity activity) {
        return ScreenUtils.getScreenHeight(activity);
    }

    /** A height in px as dp. */
    public static float getExpressHeight(Activity activity, int heightPx) {
        // Same conversion as the width: 300 px at density 2.0 gives 150 dp.
        return heightPx / activity.getResources().getDisplayMetrics().density;
    }
}
