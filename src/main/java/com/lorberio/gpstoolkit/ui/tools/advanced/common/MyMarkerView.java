/*
 * Shows a chart marker label for the highlighted point: the constructor inflates the given layout
 * and caches its content TextView, refreshContent writes the entry's value into it before the base
 * class runs its own refresh, and getOffset moves the marker so it sits centred above the point.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;


import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.lorberio.gpstoolkit.R;

/**
 * @Description: 自定义图表标记
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText = findViewById(R.id.content);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Candle entries show their high rather than getY; either value is formatted with no
        // decimals and with thousands separators.
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            contentText.setText(Utils.formatNumber(candleEntry.getHigh(), 0, true));
        } else {
            contentText.setText(Utils.formatNumber(entry.getY(), 0, true));
        }
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a 120 by 40 marker the offset is (-60, -40), so the centre of its bottom edge lands
        // on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
