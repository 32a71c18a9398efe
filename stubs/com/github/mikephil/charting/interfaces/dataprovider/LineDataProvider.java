// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; what a fill formatter may ask of a line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
