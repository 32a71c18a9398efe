// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; one data point.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Icon dropped here, unlike MPAndroidChart, which keeps it.
     */
    public Entry(float x, float y, Drawable icon) { this(x, y); }

    public float getX() { return x; }

    public float getY() { return y; }
}
