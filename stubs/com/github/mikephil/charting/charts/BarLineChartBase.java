// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; axes, and a plain drawing of the data: bars for bar sets, a polyline for the others.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Unlike the library, this draws no axes, grid or labels, and the drag, scale and pinch setters do
 * nothing.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float visibleXRange = Float.NaN;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setVisibleXRangeMaximum(float maxXRange) { visibleXRange = maxXRange; }

    /**
     * Only redraws; the library scrolls the viewport to xValue.
     */
    public void moveViewToX(float xValue) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = -Float.MAX_VALUE;
        for (IDataSet<?> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (axisLeft.isAxisMinCustom()) yMin = axisLeft.getAxisMinimum();
        if (axisLeft.isAxisMaxCustom()) yMax = axisLeft.getAxisMaximum();
        // No zoom window here: entries left of xMax minus the range are skipped, so x 0..20 with
        // range 5 draws 15..20.
        if (!Float.isNaN(visibleXRange)) xMin = Math.max(xMin, xMax - visibleXRange);
        float w = getWidth(), h = getHeight(), dx = Math.max(xMax - xMin, 1), dy = Math.max(yMax - yMin, 1e-6f);
        for (IDataSet<?> set : mData.getDataSets()) {
            DataSet<?> ds = (DataSet<?>) set;
            paint.setColor(ds.getColor());
            paint.setStrokeWidth(ds instanceof BarDataSet ? 0 : 3);
            float px = Float.NaN, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xMin) continue;
                float x = (e.getX() - xMin) / dx * w * 0.9f + w * 0.05f, y = h - (e.getY() - yMin) / dy * h;
                if (ds instanceof BarDataSet) canvas.drawRect(x - w * 0.02f, y, x + w * 0.02f, h, paint);
                else if (!Float.isNaN(px)) canvas.drawLine(px, py, x, y, paint);
                px = x;
                py = y;
            }
        }
    }
}
