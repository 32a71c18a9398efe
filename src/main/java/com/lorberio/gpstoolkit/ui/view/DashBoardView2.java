/*
 * Draws a half-circle gauge sized from the view width. onMeasure derives the center height, arc
 * radius and pointer length. onDraw then paints, in order, a gradient band, a 0 to 240 scale, a
 * pointer and a center readout with a unit. The four draw steps share mainPaint and the canvas
 * save stack: each later step opens with canvas.restore() to pop the save left open by the step
 * before, so their order in onDraw must stay as is.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import androidx.core.content.ContextCompat;
import com.lorberio.gpstoolkit.R;

//绘制半圆仪表盘：彩色刻度弧、刻度数字、指针以及中心数值和单位。
public class DashBoardView2 extends View {
    /**
     * Fill used to mask the wedge below the band and the band's hollow center, so it should match
     * what is behind the view.
     */
    private int backgroundColor;
    private Paint mainPaint;
    private Paint scaleTextPaint;
    private Paint ringPaint;
    private Paint valuePaint;
    private float centerY;
    private float radius;
    private RectF arcRect;
    /**
     * Pointer position as a fraction of the 180 degree sweep: 0 points at the 0 mark, 0.5 straight
     * up, and 1 or more is held at the 240 mark.
     */
    private float angle;
    private float pointLength;
    /**
     * Reading as a fraction of full scale; the center text shows (int)(value * 240).
     */
    private float value;
    private float targetValue;

    public DashBoardView2(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        mainPaint = new Paint();
        arcRect=new RectF();
        valuePaint = new Paint();
        scaleTextPaint=new Paint();
        ringPaint=new Paint();
        backgroundColor = Color.parseColor("#f9f9f9");
    }

    /**
     * Takes half the view width. For example, width 800 gives w 400, centerY 400, radius 300 and
     * pointLength -240, which is negative because the pointer is drawn upward along negative y.
     * Also resets value and targetValue to zero on each measure.
     */
    private void initDimensions(int w) {
        centerY = w;
        radius = w / 4.0f * 3;
        pointLength = -(float) (w * 0.6);
        value=(float)0.0;
        targetValue=(float)0.0;
    }


    private void drawPointer(Canvas canvas) {
        mainPaint.setColor(Color.BLACK);
        // Pops the translated and rotated state left by drawScale, so the pointer's rotation
        // starts from the plain canvas.
        canvas.restore();
        //画指针
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        // Rotation is -90 + 180 * angle: 0 gives -90 (left), 0.5 gives 0 (up), and anything from 1
        // up is fixed at 90 so the pointer stops at the right end.
        if(angle<1) {
            canvas.rotate(-90 + 180 * angle, 0, 0);
        }else{
            canvas.rotate(-90 + 180  , 0, 0);
        }
        // Thin triangle with its apex pointLength above the center and a 20 px base across it.
        Path pointPath = new Path();
        pointPath.moveTo(0, pointLength);
        pointPath.lineTo(-10, 0);
        pointPath.lineTo(10, 0);
        pointPath.lineTo(0, pointLength);
        pointPath.close();
        canvas.drawPath(pointPath, mainPaint);
    }
    private void drawGauge(Canvas canvas) {
        mainPaint.setAntiAlias(true);
        //画大扇形
        //画大圆弧
        mainPaint.setStrokeWidth(2);
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        mainPaint.setStyle(Paint.Style.FILL);
        final int[] RAINBOWCOLORS = new int[]{ContextCompat.getColor(getContext(),R.color.blue_tile), ContextCompat.getColor(getContext(),R.color.pink), ContextCompat.getColor(getContext(),R.color.yellow)};
        // Stops at 0, 7/18 and 2/3 of a turn put blue at 0, pink at 140 and yellow at 240 degrees,
        // measured clockwise from the positive x axis, where Canvas arc angles also start.
        SweepGradient sweepGradient =
                new SweepGradient(0, 0, RAINBOWCOLORS, new float[]{0.f, 7*(1/(float) 18),3*(1/(float) 4.5)});
        mainPaint.setShader(sweepGradient);
        arcRect = new RectF(-radius, -radius, radius, radius);
        // Filled wedge from 170 to 380 degrees, running from just below the left horizontal over
        // the top to 20 degrees below the right.
        canvas.drawArc(arcRect, 170, 210, true, mainPaint);
        canvas.restore();
        //画边框
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        // Copies mainPaint so the outline keeps its anti-aliasing while taking its own color,
        // width and stroke style.
        ringPaint=new Paint(mainPaint);//画边框
        ringPaint.setColor( Color.parseColor("#3f979797") );
        ringPaint.setStrokeWidth(10);
        ringPaint.setShader(null);
        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcRect, 170, 200, true, ringPaint);
        //画应该省去的部分，
        canvas.restore();
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        mainPaint.setShader(null);//用背景色遮住下方多余部分
        mainPaint.setColor(backgroundColor);
        mainPaint.setStyle(Paint.Style.FILL);
        // Covers the area from y = sin(10°)·r·2/3 downward with the background. For r 300 that
        // hides y from about 34.7 to about 152.1, cutting off the wedge's lower tips and its
        // center lines.
        canvas.drawRect(-radius, (float) (Math.sin(Math.toRadians(10))*radius/3*2), radius, (float)(Math.sin(Math.toRadians(10))*radius+100), mainPaint);
        //下边框线
        canvas.drawRect(-radius, (float) (Math.sin(Math.toRadians(10))*radius/3*2), radius, (float)(Math.sin(Math.toRadians(10))*radius/3*2), ringPaint);
        //画圆心,画图形用边框颜色，填充用背景色
        mainPaint.setColor(backgroundColor);
        mainPaint.setShader(null);
        // Both half-extents equal 2r/3 - 2, so this is a circle. Outlining it and then filling it
        // with the background leaves only an outer band about r/3 wide colored.
        arcRect = new RectF(-(radius-radius/3-2), -(radius/3*2-2), (radius-radius/3-2), (radius/3*2-2));
        canvas.drawArc(arcRect, 170, 200, true, ringPaint);
        canvas.drawArc(arcRect, 0, 360, true, mainPaint);
    }

    private void drawScale(Canvas canvas) {
        // 画刻度线
        canvas.restore();
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        mainPaint.setColor(Color.parseColor("#999999"));
        scaleTextPaint=new Paint(mainPaint);
        scaleTextPaint.setStrokeWidth(1);
        scaleTextPaint.setTextSize(35);//字体大小
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);//每个字体位置
        // Turning -90 degrees makes (0, -radius) point left, at the 0 end; 25 ticks 7.5 degrees
        // apart span exactly 180 degrees to the right end.
        canvas.rotate(-90, 0, 0);
        float startRadius = -radius;
        mainPaint.setColor(backgroundColor);
        mainPaint.setColor(Color.WHITE);
        mainPaint.setStrokeWidth(5);
        for (int i = 0; i <= 24; i++) {
            // Labels every second tick, giving 0, 20, ... 240, drawn 20 px outside the arc.
            if(i%2==0) {
                canvas.drawText((i * 10) + "", 0, startRadius - 20, scaleTextPaint);
            }
            // Ticks run inward from the arc by radius/15, which is 20 px when the radius is 300.
            canvas.drawLine((float) 0, (float) (startRadius), (float) 0, (float) (startRadius + radius / 15), mainPaint);
            canvas.rotate(7.5f,0,0);
        }
    }

    private void drawValueText(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
        canvas.save();
        canvas.translate(canvas.getWidth() / 2, centerY);
        float radius2 = radius;//r
        //中心圆颜色
        mainPaint.setColor(Color.parseColor("#eeeeee"));
        mainPaint.setShader(null);
        mainPaint.setShadowLayer(5,0,0,Color.argb(84,0,0,0));
        arcRect = new RectF(-radius2/3.0f, -radius2/3.0f, radius2/3.0f, radius2/3.0f);
        canvas.drawArc(arcRect, 0, 360, true, mainPaint);
        mainPaint.clearShadowLayer();
        //显示val在中心
        canvas.restore();
        canvas.save();
        canvas.translate(canvas.getWidth() / 2.0f, centerY);
        valuePaint.setStrokeWidth(1);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(90);
        valuePaint.setColor(Color.parseColor("#fc6555"));
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        // Text color follows the displayed number: under 60 green, 60 to 99 orange, 100 and above
        // red.
        if ((int) (value * 240.0f) < 60) {
            valuePaint.setColor(Color.parseColor("#79d062"));

        }else if((int) (value * 240.0f) < 100){
            valuePaint.setColor(Color.parseColor("#f5a623"));
        }
        else{
            valuePaint.setColor(Color.parseColor("#ff6450"));
        }
        float offset=valuePaint.measureText(String.valueOf((int) (value * 240.0f)));
        // With right alignment, shifting by half the text width centers the text. For text 150 px
        // wide, the right edge moves to 75 and the text spans -75 to 75.
        canvas.translate(offset - offset / 2.0f,0);
        canvas.drawText("" + (int) (value * 240.0f), 0, 0, valuePaint);
        // Settings for the unit label: 60 px, centered, gray.
        valuePaint.setTextSize(60);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.parseColor("#999999"));
        canvas.restore();
        //在数值下方显示单位
        canvas.save();
        // Places the unit r/6 below the center, halfway down the r/3 center disk.
        canvas.translate(canvas.getWidth() / 2,centerY+radius/ 3.0f/2.0f);
        canvas.drawText("μt", 0, 0, valuePaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Software layer so the shadow on the center disk in drawValueText is drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        drawGauge(canvas);
        drawScale(canvas);
        drawPointer(canvas);
        drawValueText(canvas);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is half the width times 5/4 plus 30, in integer arithmetic. Width 800 gives
        // 400/4*5+30 = 530, leaving room below the center at y 400 for the readout.
        int heightSpecSize = widthSize /2;
        heightSpecSize=heightSpecSize/4*5+30;
        initDimensions(widthSize/2);

        setMeasuredDimension(widthSize, heightSpecSize);
    }

    /**
     * Takes effect at the next draw, which uses it for the masks in drawGauge.
     */
    public void setBackGroundColor(int backgroundColor){
        this.backgroundColor=backgroundColor;
    }
    /**
     * Ratio of the radius. onMeasure resets pointLength to 0.6 of half the width, so a value set
     * before measuring is overwritten.
     */
    public void setPointLength1(float lengthRatio){
        pointLength = -radius*lengthRatio;
    }
    /**
     * Keeps the same relation as initDimensions, with radius at 3/4 of centerY; the next measure
     * replaces both.
     */
    public void setR(float r){
        centerY=r;
        radius= r/4*3;
    }

    public DashBoardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public DashBoardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }
}
