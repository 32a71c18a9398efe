// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting, not served by the registry): plain stand-in; labels an axis with a list of strings by index.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) { this.values = values.toArray(new String[0]); }

    @Override
    public String getFormattedValue(float value) {
        // Rounds, so 1.6 labels index 2; MPAndroidChart gives "" for non-whole values.
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
