/*
 * Animates a number in a text view. withNumber stores the target and returns the view for
 * chaining. start then counts from 0 to that target over one second, rewriting the text on every
 * frame.
 */
package com.lorberio.gpstoolkit.ui.view.arcchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView that counts up from 0 to a number (2 decimals): withNumber(n).start(). */
public class RiseNumberTextView extends AppCompatTextView {
    private float number;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        return this;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(1000);
        // Each frame formats with two decimals in the default locale, so the last frame shows the
        // target; for example, 12.5 shows as "12.50".
        animator.addUpdateListener(a -> setText(String.format("%.2f", (float) a.getAnimatedValue())));
        animator.start();
    }
}
