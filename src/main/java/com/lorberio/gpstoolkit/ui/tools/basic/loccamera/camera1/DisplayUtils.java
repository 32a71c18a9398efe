/*
 * Converts dp to pixels using the screen density.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.content.Context;

public class DisplayUtils {
    //dp转像素
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        System.out.println("scale======>" + scale);
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }
}
