// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; a line data set (its drawing options are kept out).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }

    public void setCircleColor(int color) { }

    public void setLineWidth(float width) { }

    public void setCircleRadius(float radius) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setDrawFilled(boolean filled) { }

    public void setFillFormatter(IFillFormatter formatter) { }

    public void setFillDrawable(Drawable drawable) { }

    public void setFillColor(int color) { }
}
