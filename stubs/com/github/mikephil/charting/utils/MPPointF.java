// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; a point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
