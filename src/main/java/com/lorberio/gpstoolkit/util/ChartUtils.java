package com.lorberio.gpstoolkit.util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/** Chart set-up for the speed statistics and the step report. */
public class ChartUtils {

    /** X labels of the day line chart: one per half hour, 00:00 to 24:00. */
    public static List<String> buildLabels(List<String> labels) {
        // Appends 49 labels to the list it is given, from 00:00 to 24:00; i = 47 gives 23:30. The
        // list is not cleared first.
        for (int i = 0; i <= 48; i++) {
            labels.add(String.format("%02d:%02d", i / 2, i % 2 * 30));
        }
        return labels;
    }

    public static void setupCombinedChart(CombinedChart chart, List<String> labels, float max, int min, boolean rightAxis) {
        // The formatter looks up the label by x value, so entry x values must be indexes into
        // labels.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getAxisLeft().setAxisMaximum(max);
        chart.getAxisLeft().setAxisMinimum(min);
        chart.getAxisRight().setEnabled(rightAxis);
    }

    public static LineDataSet createDataSet(List<Entry> entries, String label, int color, int fillColor, boolean filled) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setFillColor(fillColor);
        set.setDrawFilled(filled);
        return set;
    }

    public static void setCombinedData(CombinedChart chart, LineData lineData) {
        CombinedData data = new CombinedData();
        data.setData(lineData);
        chart.setData(data);
        // invalidate is needed so the new data is drawn now.
        chart.invalidate();
    }

    public static void setXAxisLabels(BarChart chart, List<String> labels) {
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
    }

    /** Callers pass the same colour twice; the bars take it. */
    public static BarDataSet createBarDataSet(List<BarEntry> entries, String label, int color, int sameColor) {
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        return set;
    }

    /** Shows the bars in one colour; unit is the value unit of the mode shown ("" for counts). */
    public static void showBarData(BarChart chart, List<BarEntry> entries, String label, String unit, int color) {
        chart.setData(new BarData(createBarDataSet(entries, label, color, color)));
        chart.invalidate();
    }
}
