/*
 * Draws the whole dial in onDraw from three values: the maximum clockPointNum (default 60), the
 * current completeDegree and the unit text; each setter stores its value and invalidates. The arc
 * runs clockwise from 135° to 45°, with canvas angles measured from 3 o'clock, so the gap is at
 * the bottom.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed dial: a 270° arc from 0 to clockPointNum, the part up to the current speed highlighted,
 * a needle and the speed with its unit in the middle.
 */
public class DashboardView extends View {
    private static final float START_ANGLE = 135, SWEEP_ANGLE = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int clockPointNum = 60;
    private int completeDegree;
    private String unit = "km/h";

    public DashboardView(Context context) {
        super(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Maximum value of the dial. */
    public void setClockPointNum(int clockPointNum) {
        this.clockPointNum = clockPointNum;
        invalidate();
    }

    /** Current speed. */
    public void setCompleteDegree(int completeDegree) {
        this.completeDegree = completeDegree;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The dial fills 85% of the smaller half-side, so it fits both portrait and landscape
        // views.
        float r = Math.min(cx, cy) * 0.85f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // Values past the maximum are clamped so the sweep stops at 270°. With 30 of 60 the sweep
        // is 135°, and the needle points at 135 + 135 = 270°, straight up.
        float valueSweep = SWEEP_ANGLE * Math.min(completeDegree, clockPointNum) / clockPointNum;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.parseColor("#6e00ff"));
        canvas.drawArc(oval, START_ANGLE, valueSweep, false, paint);

        // Scale labels: 6 steps from 0 to the maximum.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 9);
        // Labels sit at 72% of the radius, inside the band, and integer division rounds them down;
        // for example, a maximum of 100 gives 0, 16, 33, 50, 66, 83, 100.
        for (int i = 0; i <= 6; i++) {
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / 6);
            // The r / 25 offset lowers each baseline so the text sits roughly centred on its
            // point.
            canvas.drawText(String.valueOf(clockPointNum * i / 6), cx + 0.72f * r * (float) Math.cos(a),
                    cy + 0.72f * r * (float) Math.sin(a) + r / 25, paint);
        }

        // Needle.
        double a = Math.toRadians(START_ANGLE + valueSweep);
        paint.setStrokeWidth(r / 40);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + 0.6f * r * (float) Math.cos(a), cy + 0.6f * r * (float) Math.sin(a), paint);
        canvas.drawCircle(cx, cy, r / 20, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 4);
        // The number shows the raw value, not clamped, even when the needle stops at the end of
        // the arc.
        canvas.drawText(String.valueOf(completeDegree), cx, cy + r / 2, paint);
        paint.setTextSize(r / 8);
        canvas.drawText(unit, cx, cy + r * 0.7f, paint);
    }
}
