/*
 * Animates a progress ring. setProgress runs a one-second animator from the current progress to
 * the target. Each frame writes the shared progress field, reports it to the listener and
 * invalidates, so onDraw paints the grey track and the coloured arc for that value.
 */
package com.lorberio.gpstoolkit.ui.view.arcchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that fills clockwise from the top up to a percentage (0-100), animated on setProgress. */
public class CircularRingPercentageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero means fit the ring to the smaller view side.
     */
    private int circleWidth;
    /**
     * Each new setProgress animation starts from this value, so it continues from whatever the
     * ring currently shows.
     */
    private float progress;

    /** Notified while the ring animates; callers may leave it empty. */
    public interface ProgressListener {
        default void onProgress(float progress) {
        }
    }

    public CircularRingPercentageView(Context context) {
        super(context);
    }

    public CircularRingPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Diameter of the ring in px. */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    public void setProgress(float target, ProgressListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            // The listener gets every intermediate value, before the redraw for that frame is
            // requested.
            listener.onProgress(progress);
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = circleWidth > 0 ? circleWidth : Math.min(getWidth(), getHeight());
        // Example: size 400 gives stroke 20 and r 180. The outer edge of the stroke then lies at
        // 190, inside the 200 half-size.
        float stroke = size / 20, r = size / 2 - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#e0e0e0"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#6e00ff"));
        // -90 starts the arc at 12 o'clock, and 360 * progress / 100 turns the percentage into
        // sweep degrees. For example, 25 gives a quarter ring ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
    }
}
