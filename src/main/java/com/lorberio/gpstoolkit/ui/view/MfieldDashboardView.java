/*
 * Paints an analogue gauge from its settings fields: each setter stores one value and invalidates
 * the view. onDraw rebuilds the whole dial in order: background, colour-range stripes, base arc,
 * ticks and labels, header title and value text, then pointer and hub. Angles are Canvas degrees,
 * clockwise from the positive x axis, so the defaults start at 150° and sweep 240° over the top to
 * end at 30°. No measuring is overridden, so the dial centres in whatever size the layout gives.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Magnetic-field gauge: coloured stripe ranges along an arc, big-slice ticks labelled 0..maxValue,
 * a header title, a pointer and the current value. Sizes are given in dp, text sizes in sp; each
 * ColorRange is (start angle, sweep angle, colour).
 */
public class MfieldDashboardView extends View {
    /**
     * Only OUTER changes placement in onDraw; NORMAL and INNER both draw the stripes inside the
     * arc line.
     */
    public enum StripeMode { NORMAL, INNER, OUTER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The defaults give 13 ticks, 20 degrees apart, labelled 0, 20, ..., 240, so one value unit
     * per degree.
     */
    private int radius = 110, startAngle = 150, sweepAngle = 240, bigSliceCount = 12, maxValue = 240;
    private int realTimeValue, pointerRadius = 80, circleRadius = 8, stripeWidth = 20;
    private int measureTextSize = 14, headerRadius = 50, headerTextSize = 16;
    /**
     * Until set, the colour fields hold 0, which is fully transparent.
     */
    private int textColor, arcColor, bgColor;
    private String headerTitle = "";
    private StripeMode stripeMode = StripeMode.NORMAL;
    /**
     * The setter stores the caller's list itself. Ranges are drawn in list order, so later entries
     * paint over earlier ones where they overlap.
     */
    private List<ColorRange> colorRanges = new ArrayList<>();

    public MfieldDashboardView(Context context) {
        super(context);
    }

    public MfieldDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) { this.radius = radius; invalidate(); }
    public void setStartAngle(int startAngle) { this.startAngle = startAngle; invalidate(); }
    public void setSweepAngle(int sweepAngle) { this.sweepAngle = sweepAngle; invalidate(); }
    public void setBigSliceCount(int bigSliceCount) { this.bigSliceCount = bigSliceCount; invalidate(); }
    public void setMaxValue(int maxValue) { this.maxValue = maxValue; invalidate(); }
    public void setRealTimeValue(int realTimeValue) { this.realTimeValue = realTimeValue; invalidate(); }
    public void setPointerRadius(int pointerRadius) { this.pointerRadius = pointerRadius; invalidate(); }
    public void setCircleRadius(int circleRadius) { this.circleRadius = circleRadius; invalidate(); }
    public void setStripeWidth(int stripeWidth) { this.stripeWidth = stripeWidth; invalidate(); }
    public void setStripeMode(StripeMode stripeMode) { this.stripeMode = stripeMode; invalidate(); }
    public void setMeasureTextSize(int measureTextSize) { this.measureTextSize = measureTextSize; invalidate(); }
    public void setHeaderRadius(int headerRadius) { this.headerRadius = headerRadius; invalidate(); }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; invalidate(); }
    public void setHeaderTextSize(int headerTextSize) { this.headerTextSize = headerTextSize; invalidate(); }
    public void setTextColor(int textColor) { this.textColor = textColor; invalidate(); }
    public void setArcColor(int arcColor) { this.arcColor = arcColor; invalidate(); }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; invalidate(); }
    public void setStripeHighlightColorAndRange(List<ColorRange> colorRanges) { this.colorRanges = colorRanges; invalidate(); }

    /**
     * Converts with the current display metrics on every call, so onDraw re-reads the density each
     * frame.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = dp(radius);

        // Stripes outside the arc line in OUTER mode, inside otherwise.
        float sr = stripeMode == StripeMode.OUTER ? r + dp(stripeWidth) / 2 : r - dp(stripeWidth) / 2;
        // The stroke is centred on sr, so one edge of each stripe touches the arc line. Example:
        // radius 110 dp and width 20 dp give a stripe spanning 90 to 110 dp, or 110 to 130 dp in
        // OUTER mode.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(stripeWidth));
        for (ColorRange range : colorRanges) {
            paint.setColor(range.getThird());
            // Each range's angles are used as given, independent of startAngle and sweepAngle.
            canvas.drawArc(new RectF(cx - sr, cy - sr, cx + sr, cy + sr), range.getFirst(), range.getSecond(), false, paint);
        }
        paint.setColor(arcColor);
        paint.setStrokeWidth(dp(2));
        // The base arc is drawn after the stripes, so its 2 dp line sits on top of them.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), startAngle, sweepAngle, false, paint);

        // Big-slice ticks with their values.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(measureTextSize));
        for (int i = 0; i <= bigSliceCount; i++) {
            // Float division keeps uneven tick spacing exact. With 240° and 12 slices, tick i sits
            // at 150 + 20i degrees.
            double a = Math.toRadians(startAngle + (float) sweepAngle * i / bigSliceCount);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            paint.setColor(arcColor);
            // Ticks run 8 dp inward from the arc and labels sit 20 dp in. Adding a third of the
            // text size moves the baseline down so the digits sit roughly centred on that point.
            canvas.drawLine(cx + r * cos, cy + r * sin, cx + (r - dp(8)) * cos, cy + (r - dp(8)) * sin, paint);
            paint.setColor(textColor);
            // Integer division truncates the labels: maxValue 100 over 12 slices gives 0, 8, 16,
            // 25 and so on.
            canvas.drawText(String.valueOf(maxValue * i / bigSliceCount), cx + (r - dp(20)) * cos,
                    cy + (r - dp(20)) * sin + sp(measureTextSize) / 3, paint);
        }

        // FILL makes the text glyphs solid. The paint still carries textColor and centre alignment
        // from the last tick label, so the header and value use them.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(headerTextSize));
        canvas.drawText(headerTitle, cx, cy - dp(headerRadius), paint);
        canvas.drawText(String.valueOf(realTimeValue), cx, cy + dp(headerRadius), paint);

        // Pointer.
        double a = Math.toRadians(startAngle + (float) sweepAngle * Math.min(realTimeValue, maxValue) / maxValue);
        // min caps the value at maxValue, so the pointer stops at the end of the sweep. Example:
        // 120 of 240 points at 150 + 120 = 270°, straight up.
        paint.setColor(arcColor);
        paint.setStrokeWidth(dp(3));
        canvas.drawLine(cx, cy, cx + dp(pointerRadius) * (float) Math.cos(a), cy + dp(pointerRadius) * (float) Math.sin(a), paint);
        // The filled hub is drawn last, over the base of the pointer.
        canvas.drawCircle(cx, cy, dp(circleRadius), paint);
    }
}
