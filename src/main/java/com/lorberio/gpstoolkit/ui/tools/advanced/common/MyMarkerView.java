package com.lorberio.gpstoolkit.ui.tools.advanced.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import b.b.a.a.d.d_2;
import b.b.a.a.i.e_2;
import b.b.a.a.i.i;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.lorberio.gpstoolkit.R;

/**
 * @Description: 自定义图表标记
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    /**
     * Shows the value of the highlighted chart entry; the offset places the marker above the
     * touched point.
     */
    private final TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText = findViewById(R.id.content);
    }

    @Override
    public void a(Entry entry, d_2 highlight) {
        // Candle entries carry their own value accessor, so they are read through it rather than
        // through the generic entry one.
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            contentText.setText(i.h(candleEntry.q(), 0, true));
        } else {
            contentText.setText(i.h(entry.l(), 0, true));
        }
        super.a(entry, highlight);
    }

    @Override
    public e_2 getOffset() {
        // Shifting left by half the width and up by the full height centres the marker
        // horizontally with its bottom edge on the point; a 100x40 view is offset by (-50, -40).
        return new e_2(-(getWidth() / 2), -getHeight());
    }
}
