/*
 * Hosts its children in a rounded frame, clipped to its outline on Lollipop and later, that the
 * user can drag around inside its parent. Once the view is attached, it measures the parent to set
 * the right and bottom limits. onInterceptTouchEvent then works in three steps. A down records the
 * offset from finger to view. Each move places the view, clamped between edgeMargin and those
 * limits. An up snaps it to the left or right edge. The movement summed since the down decides
 * whether the up is taken away from the children.
 */
package com.lorberio.gpstoolkit.txads.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SplashZoomOutLayout extends FrameLayout {

    private float totalMoveX,totalMoveY;
    private int maxY;
    private int maxX;


    private int edgeMargin;
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Platform distance, in pixels, that a finger may travel before the gesture counts as a drag
     * rather than a tap.
     */
    private final int touchSlop;


    public SplashZoomOutLayout(Context context,int edgeMargin) {
        super(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        setBackgroundDrawable(drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        }
        this.edgeMargin = edgeMargin;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent's size and this view's size are only known after layout, so the limits are
        // computed in a posted runnable. Until it runs, maxX and maxY stay 0. If there is no
        // parent, they are never set.
        post(new Runnable() {
            @Override
            public void run() {
                View parentView = (View) getParent();
                if(parentView==null){return;}
                int windowWidth = parentView.getWidth();
                int windowHeight = parentView.getHeight();

                //可拖动范围的下边界和右边界
                maxY = (windowHeight - getHeight())-edgeMargin;
                maxX = (windowWidth- getWidth())-edgeMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {



        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset keeps the grab point under the finger. For example, a view at x=100
                // touched at rawX=130 gets offset -30, so a move to rawX=180 places the view at
                // 150.
                touchOffsetX = getX() - ev.getRawX();
                touchOffsetY = getY() - ev.getRawY();

                totalMoveX = 0;
                totalMoveY = 0;

                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getRawX() + touchOffsetX;
                float y = ev.getRawY() + touchOffsetY;


                // The sum uses the unclamped target, so pushing against an edge still counts as
                // movement.
                totalMoveX += Math.abs(x - getX());
                totalMoveY += Math.abs(y - getY());


                if (x<edgeMargin) {
                    x=edgeMargin;
                }else if(x>maxX){
                    x=maxX;
                }

                if(y<edgeMargin){
                    y=edgeMargin;
                }else if(y>maxY){
                    y=maxY;
                }

                animate().x(x).y(y).setDuration(0).start();
                break;
            }
            case MotionEvent.ACTION_UP:
                float x = (ev.getRawX() + touchOffsetX);

                // The doubled finger position picks the side. With maxX=800, a position of 450
                // doubles to 900, which is past the limit, so the view snaps to 800. A position of
                // 300 doubles to 600 and snaps to edgeMargin. Only x changes.
                x*=2;
                if(x>maxX){
                    x=maxX;
                }else{
                    x=edgeMargin;
                }

                animate().x(x).setDuration(0).start();

                // Returning true once the drag passed the slop takes the up from the children,
                // which get a cancel instead, so a drag is not also a click.
                if(totalMoveX>touchSlop||totalMoveY>touchSlop){
                    return true;
                }

                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
