/*
 * Draws a millimetre ruler on a SurfaceView, with ticks along the top edge and down the right
 * edge, plus one vertical and one horizontal line the user drags to read distances in centimetres.
 * Construction converts dp and mm sizes to pixels, takes the display size as the first surface
 * size and registers for surface callbacks. surfaceCreated then does the first paint on a new
 * thread. Move, up and cancel events update the line positions and the readings keduX and keduY,
 * then repaint through drawRuler. drawRuler locks the whole canvas, redraws everything and posts
 * it, and it also sets maxX and maxY, which bound later drags.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorberio.gpstoolkit.R;

/**
 * 带刻度的标尺
 */
public class RulerView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * All three paints get the theme color in initDimensions: tickPaint for tick marks, linePaint
     * for the two draggable lines and textPaint for the tick numbers.
     */
    Paint tickPaint;
    Paint linePaint;
    Paint textPaint;

    // 竖线所在的x坐标
    float lineX;
    // 横线所在的y坐标
    float lineY;
    // 手指所在x坐标，用于划线时保存上次的的 x 坐标
    float touchStartX;
    // 手指所在y坐标，用于划线时保存上次的 y 坐标
    float touchStartY;
    // 手指距离 x 坐标的差值
    float touchDistX;
    // 手指距离 y 坐标的差值
    float touchDistY;
    // 是否正在拖动竖线
    boolean draggingX = false;
    // 是否正在拖动横线
    boolean draggingY = false;



    public float knobRadius;// 手指滑动点的半径
    public float handleWidth;
    public float smallGap;
    public float crossStrokeWidth;
    public float largeGap;
    public float labelTextSize;
    /**
     * Readings are in millimetres rounded to one decimal and derived from the line position, so 50
     * ticks from margin gives 50.0; drawReadout divides by 10 to show centimetres.
     */
    float keduX;// 刻度值
    float keduY;// 刻度值
    public float tickSpacing;// 每个刻度之间的间距
    public float textSize;// 数字的尺寸
    public float topTickLength;// 顶部的刻度的大小
    public float sideTickLength;// 右侧的刻度大小
    /**
     * Overwritten for every tick in drawRuler: 0.5 for a millimetre tick, 0.75 for an odd multiple
     * of five and 1 for a multiple of ten.
     */
    public float tickScale;// 刻度缩放的比例
    public float margin;// 距离边缘的像素值，用于左侧、顶部、右侧的刻度控制

    /**
     * These start as the display's dimensions and are replaced by the view's size once it is laid
     * out.
     */
    public int screenWidth;// 屏幕的宽度
    public int screenHeight; // 屏幕的高度

    // 以下2个值用以限制最大值
    float maxX;// 最大X值
    /**
     * Each drawRuler pass sets these to the coordinate of the last tick drawn, and onTouchMove
     * clamps the lines to them.
     */
    float maxY;// 最大Y值
    private SurfaceHolder surfaceHolder;

    // 绘制刻度
    private void drawRuler() {
        // If lockCanvas returns null, the next call throws, the catch absorbs it and finally skips
        // posting.
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.WHITE);

            // 画X轴的刻度
            int i = 0;
            float x = margin;
            // Ticks continue while x stays left of screenWidth - margin, which keeps one margin
            // free at both ends.
            for (; screenWidth - margin - x > 0; x += tickSpacing) {

                tickScale = 0.5f;
                // i % 5 == 0 together with an even i means a multiple of ten, a whole centimetre
                // labelled i / 10. For example i = 20 draws "2" at full length, i = 15 gets 0.75
                // and i = 7 gets 0.5.
                if (i % 5 == 0) {
                    if ((i & 1) == 0) {

                        tickScale = 1f;
                        String text = i / 10 + "";

                        Rect bounds = new Rect();
                        float textlen = textPaint.measureText(text);
                        textPaint.getTextBounds(text, 0, text.length(), bounds);

                        // 画数字
                        canvas.drawText(text, x - textlen / 2, topTickLength + textSize / 2 + bounds.height(), textPaint);
                    } else {
                        tickScale = 3f / 4f;
                    }
                }

                // 画刻度线
                RectF tickRect = new RectF();
                // Each tick is a rectangle 2 px wide that hangs from the top edge, its length
                // scaled by tickScale.
                tickRect.left = x - 1;
                tickRect.top = 0;
                tickRect.right = x + 1;
                tickRect.bottom = 0 + topTickLength * tickScale;
                canvas.drawRect(tickRect, tickPaint);
                i++;
            }

            // 画 y 轴的刻度
            i = 0;
            float y = margin;
            for (; screenHeight - margin - y > 0; y += tickSpacing) {

                tickScale = 0.5f;
                if (i % 5 == 0) {
                    if ((i & 1) == 0) {
                        tickScale = 1f;
                        // 画数字
                        String text = i / 10 + "";

                        Rect bounds = new Rect();
                        float textlen = textPaint.measureText(text);
                        textPaint.getTextBounds(text, 0, text.length(), bounds);

                        // tickScale is 1 on this branch, so xx = screenWidth - 2 * sideTickLength,
                        // one tick length to the left of the longest tick.
                        float xx = screenWidth - sideTickLength * (tickScale + 1f);
                        float yy = y - textlen / 2;
                        // Rotating 90 degrees about (xx, yy) makes the text run downward from yy,
                        // and starting half its width above y centres it on the tick. The reverse
                        // rotation restores the canvas for the next tick.
                        canvas.rotate(90F, xx, yy);
                        canvas.drawText(text, xx, yy, textPaint);
                        canvas.rotate(-90f, xx, yy);

                    } else {
                        tickScale = 3f / 4f;
                    }
                }

                RectF tickRect = new RectF();
                tickRect.top = y - 1;
                // Right-side ticks reach leftward from the right edge by sideTickLength *
                // tickScale and run from y - 1 to y.
                tickRect.left = screenWidth - sideTickLength * tickScale;
                tickRect.right = screenWidth;
                tickRect.bottom = tickRect.top + 1;
                canvas.drawRect(tickRect, tickPaint);
                i++;
            }
            // 最后一条刻度的位置
            maxX = x - tickSpacing;
            maxY = y - tickSpacing;
            // 画读数
            drawReadout(canvas);
        } catch (Exception ex) {

        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 标尺上的读数
     */
    @SuppressLint("ResourceAsColor")
    private void drawReadout(Canvas canvas) {
        // Millimetres divided by 10 gives centimetres with two decimals, for example 123.4 becomes
        // "12.34". String.format uses the default locale, so the decimal separator can be a comma.
        String kedux = String.format("%.2f", keduX / 10);
        String keduy = String.format("%.2f", keduY / 10);

        // 刻度标尺
        Paint keduPainty = new Paint();
        keduPainty.setAntiAlias(true);
        keduPainty.setColor(Color.WHITE);
        keduPainty.setTextSize(labelTextSize);
        String keduxCm = kedux + "cm";
        String keduyCm = keduy + "cm";
        float lenX = keduPainty.measureText(keduxCm);
        float lenY = keduPainty.measureText(keduyCm);

        // Bounds are taken on the number without the "cm" suffix, and only their heights are used
        // when placing the text.
        Rect xBounds = new Rect();
        keduPainty.getTextBounds(kedux, 0, kedux.length(), xBounds);

        Rect yBounds = new Rect();
        keduPainty.getTextBounds(keduy, 0, keduy.length(), yBounds);

        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setColor(Color.WHITE);
        line.setTextSize(labelTextSize);

        // 画两条线
        canvas.drawLine(lineX, 0, lineX, screenHeight, linePaint);
        canvas.drawLine(screenWidth, lineY, 0, lineY, linePaint);


        //垂直于Y轴的手柄，绘制一个圆
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        // The knobs are fixed on their lines: the horizontal line's knob sits at a quarter of the
        // width and the vertical line's at three quarters of the height. screenWidth * 1 / 4 is
        // integer division. Grabbing does not need the knob, because onTouchDown accepts touches
        // anywhere near a line.
        canvas.drawCircle(screenWidth * 1 / 4, lineY, knobRadius, paint);

        //垂直于x轴手柄，绘制一个实心圆
        canvas.drawCircle(lineX, (screenHeight * 3) / 4, knobRadius, paint);

        // The X reading is centred on the vertical line at the height of its knob.
        canvas.drawText(keduxCm, lineX - lenX / 2, (screenHeight * 3) / 4 + xBounds.height() / 2, line);

        // The Y reading is rotated to run along the horizontal line and centred on lineY, next to
        // that line's knob.
        canvas.rotate(90f, screenWidth / 4 - yBounds.height() / 2, lineY - lenY / 2);
        canvas.drawText(keduyCm, screenWidth / 4 - yBounds.height() / 2, lineY - lenY / 2, line);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replaces the display size with the view's own size for later paints. lineX and lineY
        // keep the values computed from the display size.
        screenWidth = w;
        screenHeight = h;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        // The first paint runs on this new thread, while later repaints run on whichever thread
        // calls the setters or delivers touch events.
        new Thread() {
            @Override

            public void run() {
                drawRuler();
            }
        }.start();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

    /**
     * Kept for the theme color lookup in drawReadout.
     */
    Context context;

    public RulerView(Context context) {
        super(context);
        this.context = context;
        initDimensions(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions(context);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDimensions(context);
    }

    /**
     * 初始化尺寸
     * applyDimension()函数，实现转换。
     * TypedValue.COMPLEX_UNIT_DIP;就是代表使用dip为单位；
     * TypedValue.COMPLEX_UNIT_MM;就是代表使用毫米为单位；
     *
     * @param context
     */
    private void initDimensions(Context context) {

        // Metrics come from the default display. The width and height are replaced by the view's
        // size in onSizeChanged.
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display, so density, the mm conversion and the first
        // screen size all belong to that display.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        // Fixed dp sizes become pixels through the display density. knobRadius is also the radius
        // of the drawn knob circles.
        knobRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, dm);
        handleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        smallGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        crossStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        largeGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);


        // 每个刻度的间隔(毫米)
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);

        // 顶部刻度的长度
        topTickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);

        // 右侧刻度长度
        sideTickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);

        // 数字尺寸
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);

        // 距离边缘的空间
        margin = textSize / 2;

        // 屏幕尺寸
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Registering this view as the callback is what later triggers surfaceCreated and the
        // first paint.
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);

        // 刻度画笔
        tickPaint = new Paint();
        tickPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));

        // 标尺画笔
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        // The 4 px stroke is not scaled by density.
        linePaint.setStrokeWidth(4.0f);

        // 刻度文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));

        // 初始化线的坐标位置
        lineX = screenWidth / 2;
        lineY = screenHeight / 2;
        // The distance from the first tick divided by tickSpacing gives millimetres, and *10,
        // round and /10 keep one decimal. For example lineX - margin = 510 with tickSpacing = 16
        // gives 318.75, which rounds to 319, so the reading is 31.9.
        keduX = Math.round((lineX - margin) * 10 / tickSpacing)/ (float) 10.0;
        keduY = Math.round((lineY - margin) * 10 / tickSpacing)/ (float) 10.0;
    }


    public float getKeduX() {
        return keduX;
    }
    /**
     * Changes only the reading and repaints. The line stays where it is, and the next drag
     * recomputes keduX from lineX.
     */
    public void setKeduX(float keduX) {
        this.keduX = keduX;
        drawRuler();
    }
    public float getLineX() {
        return lineX;
    }
    /**
     * Moves the vertical line and repaints. keduX keeps its value until a drag recomputes it.
     */
    public void setLineX(float lineX) {
        this.lineX = lineX;
        drawRuler();
    }
    public float getLineY() {
        return lineY;
    }
    public void setLineY(float lineY) {
        this.lineY = lineY;
        drawRuler();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action consumes the gesture, so the MOVE and UP events that
        // follow DOWN keep arriving here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event.getX(), event.getY());
                break;
            // Cancel is handled like up, so an interrupted gesture still clears the drag flags.
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }
    private void onTouchMove(float x, float y) {
        // The line moves by the finger's change since the last event and is then clamped to
        // [margin, maxX]. touchStartX is reset so the next delta is relative. For example lineX
        // 500, touchStartX 480 and x 490 give lineX 510.
        if (draggingX) {

            lineX += (x - touchStartX);
            if (lineX < margin) {
                lineX = margin;
            } else if (lineX > maxX) {
                lineX = maxX;
            }
            keduX = Math.round((lineX - margin) * 10 / tickSpacing)/ (float) 10.0;
            touchStartX = x;
        }

        // The axes are checked independently, so a touch near the crossing point drags both lines
        // at once.
        if (draggingY) {
            lineY += (y - touchStartY);
            if (lineY < margin) {
                lineY = margin;
            } else if (lineY > maxY) {
                lineY = maxY;
            }
            keduY = Math.round((lineY - margin) * 10 / tickSpacing)/ (float) 10.0;
            touchStartY = y;
        }


        drawRuler();
    }
    private void onTouchUp(float x, float y) {
        draggingX = false;
        draggingY = false;
        // -1 is stored as the start point while no drag is active.
        touchStartX = -1;
        touchStartY = -1;
        drawRuler();
    }
    private void onTouchDown(float x, float y) {
        // The grab zone is 2 * margin on either side of a line, which equals textSize because
        // margin is textSize / 2. Down only arms dragging and does not repaint.
        touchDistX = Math.abs(x - lineX);
        if (touchDistX <=  (margin * 2)) {
            touchStartX = x;
            draggingX = true;
        }
        touchDistY = Math.abs(y - lineY);
        if (touchDistY <= (margin * 2)) {
            touchStartY = y;
            draggingY = true;
        }
    }
}
