/*
 * Draws a circular progress gauge: a fixed 270-degree background arc starting at 135 degrees, a
 * colored arc whose sweep is animated, and the current value with a fixed label beneath it, all
 * centred horizontally. setProgress is the entry point. It turns the old and new values into sweep
 * angles, starts a ValueAnimator that writes animatedSweep and invalidates on every frame, then
 * stores the new value text and picks a text size from its digit count. onDraw reads
 * animatedSweep, valueText and textSize on each frame and builds new Paint objects for every part.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lorberio.gpstoolkit.R;

public class StepArcView extends View {

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    private float strokeWidth = dpToPx(14);
    /**
     * Stays zero until setTextSize runs, which setProgress does after every update.
     */
    private float textSize = 0;
    /**
     * Also serves as the stored previous value: setProgress parses it with Integer.valueOf, so it
     * must hold integer text.
     */
    private String valueText = "0";

    //startAngle的值是以平行向右是0度，角度值按照顺时针方向增加。
    private float startAngle = 135;
    //sweepAngle 进度的夹角大小，顺时针方向从 startAngle 到 startAngle+sweepAngle，如果大于360°，则是进度的圈数
    private float sweepAngle = 270;

    /**
     * The sweep that drawProgressArc actually draws. Only the animator's update listener writes
     * it.
     */
    private float animatedSweep = 0;
    private int animDuration = 3000;

    private int dpToPx(float dp) {
        // density 为屏幕密度的缩放因子
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example density 2.75 and dp 14 give 38.5 + 0.5 = 39.
        return (int) (density * dp + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    public StepArcView(Context context) {
        super(context);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawProgressArc(Canvas c, RectF oval) {
        Paint progressArcPaint = new Paint();

        progressArcPaint.setStrokeJoin(Paint.Join.ROUND);
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStrokeWidth(strokeWidth);

        progressArcPaint.setColor(getResources().getColor(R.color.theme_color));

        // With useCenter false, only the stroked arc is drawn, with no wedge to the centre.
        c.drawArc(oval, startAngle, animatedSweep, false, progressArcPaint);
    }

    private void drawBackgroundArc(Canvas c, RectF oval) {
        Paint bgArcPaint = new Paint();
        bgArcPaint.setColor(getResources().getColor(R.color.half_transparent_white));
        bgArcPaint.setStrokeJoin(Paint.Join.ROUND);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setStrokeWidth(strokeWidth);
        c.drawArc(oval, startAngle, sweepAngle, false, bgArcPaint);
    }

    private void drawValueText(Canvas c, float halfWidth) {
        Paint valuePaint = new Paint();
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setAntiAlias(true);

        valuePaint.setTextSize(textSize);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        valuePaint.setColor(getResources().getColor(R.color.theme_color));
        Rect nameRect = new Rect();
        String nameStr = valueText;
        valuePaint.getTextBounds(nameStr, 0, nameStr.length(), nameRect);
        // A baseline at the centre plus half the text height places the value roughly at the
        // vertical middle.
        c.drawText(nameStr, halfWidth,
                /*----使文字垂直居中显示----*/
                getHeight() / 2 + nameRect.height() / 2, valuePaint);
    }

    private void drawLabel(Canvas c, float halfWidth) {
        Paint namePaint = new Paint();
        namePaint.setTextSize(dpToPx(16));
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setAntiAlias(true);
        namePaint.setColor(getResources().getColor(R.color.half_white));
        Rect nameRect = new Rect();
        String nameStr = "步数";
        namePaint.getTextBounds(nameStr, 0, nameStr.length(), nameRect);
        // The label's baseline sits below the value by the label height plus the value text
        // height.
        c.drawText(nameStr, halfWidth,
                /*----绘制在数值文字的下方----*/
                getHeight() / 2 + nameRect.height() + measureTextHeight(textSize), namePaint);
    }
    /**
     * Measures the height of valueText at the given size. drawLabel uses it to place the label
     * under the value.
     */
    public int measureTextHeight(float textSize) {
        Paint mPaint = new Paint();
        mPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        String text = valueText;
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Each animation frame copies the interpolated angle into animatedSweep and calls invalidate,
     * so onDraw runs with the new sweep.
     */
    private void animateSweep(float prevValue, float currValue, int animDuration) {
        ValueAnimator anim = ValueAnimator.ofFloat(prevValue, currValue);
        anim.setDuration(animDuration);
        anim.setTarget(animatedSweep);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animatedSweep = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        anim.start();
    }

    /**
     * Values above maxValue are clamped. The previous sweep is read from the old valueText before
     * it is replaced, so the start and the update must stay in this order. For example maxValue
     * 10000, old "5000" and new 8000 animate from 135 to 216 degrees over 3000 ms.
     */
    public void setProgress(int maxValue, int value) {
        if (value > maxValue) value = maxValue;
        float curr = Integer.valueOf(valueText);
        float prev = curr / maxValue * sweepAngle;
        float currValue = value / (float) maxValue * sweepAngle;
        animateSweep(prev, currValue, animDuration);

        valueText = String.valueOf(value);
        setTextSize(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() / 2 is integer division, so halfWidth holds a whole number.
        float halfWidth = getWidth() / 2;

        RectF oval = new RectF();
        // The width is used for both sides of the oval, so the arc stays circular whatever the
        // height. The strokeWidth inset keeps the stroke inside the view.
        oval.left = strokeWidth + 0;
        oval.top = strokeWidth;
        oval.right = 2 * halfWidth - strokeWidth;
        oval.bottom = 2 * halfWidth - strokeWidth;

        // The background is drawn first so the progress arc paints over it, and the text comes
        // last on top.
        drawBackgroundArc(canvas, oval);
        drawProgressArc(canvas, oval);
        drawValueText(canvas, halfWidth);
        drawLabel(canvas, halfWidth);
    }

    /**
     * 根据数值的位数设置数字的尺寸
     * @param value
     */
    public void setTextSize(int value) {
        // Picks a size from the digit count of the value's text, where a minus sign also counts.
        // For example "1234" gets 50dp, "123456" 40dp, "12345678" 30dp and anything longer 25dp.
        int len = (String.valueOf(value)).length();
        if (len <= 4) {
            textSize = dpToPx(50);
        } else if (len > 4 && len <= 6) {
            textSize = dpToPx(40);
        } else if (len > 6 && len <= 8) {
            textSize = dpToPx(30);
        } else if (len > 8) {
            textSize = dpToPx(25);
        }
    }
}
