/*
 * A View that always measures as a square. Its side is the smaller of the offered width and
 * height, scaled by relativeSize.
 */
package com.lorberio.gpstoolkit.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SquareView extends View {

    private float relativeSize = 1.0f;

    public void setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
        // invalidate() only schedules a redraw; the new size takes effect the next time the view
        // is measured.
        invalidate();
    }

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The measure spec modes are ignored and only the sizes are used. For example, 1080 × 1920
        // with relativeSize 0.8 gives min 1080 × 0.8 = 864, so the view is 864 × 864.
        int desiredSize = (int) (Math.min(originalWidth, originalHeight) * relativeSize);

        setMeasuredDimension(desiredSize, desiredSize);
    }
}
