package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView for meter readings, shown in a bold monospace (digital-looking) face. */
public class DigitalTextView extends AppCompatTextView {

    public DigitalTextView(Context context) {
        this(context, null);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any typeface or text style given in XML.
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
    }
}
