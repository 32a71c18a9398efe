// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, not served): a text row whose left text is set by code.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets this view's only text; the library's SuperTextView is a layout that keeps the left text
     * in its own child view, apart from its other texts.
     */
    public SuperTextView setLeftString(CharSequence text) {
        setText(text);
        return this;
    }
}
