// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; one candle (its y is the mean of open and close).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (open + close) / 2f);
        high = shadowH;
    }

    public float getHigh() { return high; }
}
