/*
 * Maps two tilt angles to a bubble offset inside a circular vial and paints it. setAngles stores
 * roll and pitch and invalidates the view. onDraw derives every size from the current view size,
 * so the vial scales with the layout.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spirit level: a round vial with a bubble moved by roll and pitch (radians); the bubble reaches
 * the rim at 90°, and turns green inside the centre ring.
 */
public class LevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roll, pitch;

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngles(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The vial fills 90% of the smaller half-side and the bubble radius is a sixth of it.
        // range is the largest centre offset that keeps the whole bubble inside the rim.
        float r = Math.min(cx, cy) * 0.9f, bubble = r / 6, range = r - bubble;
        // The map is linear, and a quarter turn reaches range. Example: r = 300 gives bubble 50
        // and range 250, so a roll of π/4 moves the bubble 125 px right.
        float dx = (float) (roll / (Math.PI / 2)) * range, dy = (float) (pitch / (Math.PI / 2)) * range;
        float d = (float) Math.hypot(dx, dy);
        // When the combined tilt passes range, both components are scaled by range/d. The bubble
        // then rests on the rim in the same direction.
        if (d > range) {
            dx = dx * range / d;
            dy = dy * range / d;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e0e0e0"));
        canvas.drawCircle(cx, cy, r, paint);
        // d is the unclamped distance. Green needs it under half the bubble radius, which is
        // tighter than the ring drawn at 1.5 bubble radii.
        paint.setColor(d < bubble / 2 ? Color.GREEN : Color.parseColor("#6e00ff"));
        canvas.drawCircle(cx + dx, cy + dy, bubble, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, bubble * 1.5f, paint);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
    }
}
