// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
