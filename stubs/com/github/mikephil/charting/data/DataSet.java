// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; a labelled list of entries with a colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no min or max, so notifyDataSetChanged does nothing here, unlike the library's
 * recalculation.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String label;
    private int color = Color.rgb(140, 234, 255);

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<T> values) { mValues = values; }

    public List<T> getValues() { return mValues; }

    public String getLabel() { return label; }

    @Override
    public int getEntryCount() { return mValues.size(); }

    @Override
    public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public boolean addEntry(T e) { return mValues.add(e); }

    @Override
    public boolean removeFirst() {
        if (mValues.isEmpty()) return false;
        mValues.remove(0);
        return true;
    }

    public void notifyDataSetChanged() { }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    /**
     * Icon, text size and legend form setters are ignored in this stub.
     */
    public void setDrawIcons(boolean enabled) { }

    public void setValueTextSize(float size) { }

    public void setFormLineWidth(float width) { }

    public void setFormLineDashEffect(DashPathEffect effect) { }

    public void setFormSize(float size) { }
}
