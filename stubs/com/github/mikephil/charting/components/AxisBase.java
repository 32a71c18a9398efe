// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; an axis: range and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    private IAxisValueFormatter formatter;

    /**
     * Dashed grid lines are ignored here, unlike MPAndroidChart.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    /** The range set on the axis (0 when none is set). */
    public float getAxisMinimum() { return isAxisMinCustom() ? axisMinimum : 0; }

    public float getAxisMaximum() { return isAxisMaxCustom() ? axisMaximum : 0; }

    public boolean isAxisMinCustom() { return !Float.isNaN(axisMinimum); }

    public boolean isAxisMaxCustom() { return !Float.isNaN(axisMaximum); }

    public void setValueFormatter(IAxisValueFormatter f) { formatter = f; }

    public IAxisValueFormatter getValueFormatter() { return formatter; }
}
