// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
