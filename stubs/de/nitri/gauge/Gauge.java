// Stand-in for Gauge (com.github.Pygmalion69:Gauge, not served): a round dial whose needle shows a value
// between 0 and 100 (setValue at once, moveToValue animated).
package de.nitri.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Gauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public Gauge(Context context, AttributeSet attrs) {
        // The attributes go only to View, while the library also reads its own styled gauge
        // attributes from them.
        super(context, attrs);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void moveToValue(float value) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.value, value);
        animator.addUpdateListener(a -> setValue((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.05f);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        for (int i = 0; i <= 10; i++) {
            double a = Math.toRadians(135 + 27 * i); // 0..100 over 270 degrees
            canvas.drawLine(cx + (float) Math.cos(a) * r * 0.85f, cy + (float) Math.sin(a) * r * 0.85f,
                    cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, paint);
        }
        double needle = Math.toRadians(135 + 2.7 * Math.max(0, Math.min(100, value)));
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(needle) * r * 0.8f, cy + (float) Math.sin(needle) * r * 0.8f, paint);
    }
}
