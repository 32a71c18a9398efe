// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; value/axis label formatter base.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) { return getAxisLabel(value, axis); }

    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getFormattedValue(float value) { return String.valueOf(value); }
}
