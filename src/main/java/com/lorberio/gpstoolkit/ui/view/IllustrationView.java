/*
 * Draws a tilt guide over whatever lies behind the view. setAngleY stores the tilt in degrees and
 * invalidates the view. onDraw repaints everything from that one field, so the view keeps no other
 * state between frames.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay on the camera preview: a fixed vertical guide and a line tilted by the Y offset angle
 * (degrees), green when the device is level within 1°.
 */
public class IllustrationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angleY;

    public IllustrationView(Context context) {
        super(context);
    }

    public IllustrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawLine(cx, 0, cx, getHeight(), paint);
        // The level test is strict: an angle of exactly 1 or -1 degree draws red.
        paint.setColor(Math.abs(angleY) < 1 ? Color.GREEN : Color.RED);
        canvas.save();
        // Rotating by the negated angle about the centre tilts the line the opposite way to the
        // reading. The save/restore pair keeps the rotation off the label drawn after it.
        canvas.rotate(-angleY, cx, cy);
        canvas.drawLine(cx - getWidth(), cy, cx + getWidth(), cy, paint);
        canvas.restore();
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label sits 24 px above the centre and takes the same green or red as the tilted
        // line.
        canvas.drawText(String.format("%.1f°", angleY), cx, cy - 24, paint);
    }
}
