/*
 * Overlay that, on touchFocus, stores a square around the tap, maps the tap to a camera focus
 * area, starts auto focus and redraws. onDraw paints the square only while the focusing flag is
 * set and a square exists. The caller clears it again with hideFocusRect or setFoucuing(false).
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

/** Transparent overlay over the preview that draws the tap-to-focus square and starts the focus. */
public class OverCameraView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF focusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    public void touchFocus(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        // Half the side is a tenth of the view width, so the square is a fifth as wide: 216 px on
        // a 1080 px view.
        float half = getWidth() / 10f;
        focusRect = new RectF(x - half, y - half, x + half, y + half);
        // Focus areas are in sensor coordinates (-1000..1000) and the portrait preview is turned
        // 90°, so the screen's y becomes the sensor's x.
        int fx = (int) (y / getHeight() * 2000 - 1000), fy = (int) (1000 - x / getWidth() * 2000);
        // Example on a 1080 x 1920 view with a tap at (540, 480): fx = 480 / 1920 * 2000 - 1000 =
        // -500 and fy = 1000 - 540 / 1080 * 2000 = 0, giving the area (-600, -100, -400, 100). The
        // clamps keep the edges within -1000..1000 near the borders.
        Rect area = new Rect(Math.max(fx - 100, -1000), Math.max(fy - 100, -1000),
                Math.min(fx + 100, 1000), Math.min(fy + 100, 1000));
        Camera.Parameters params = camera.getParameters();
        // Cameras that report no focus areas keep their default, but the parameters are still
        // written back.
        if (params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
        }
        camera.setParameters(params);
        // Set before invalidate so the next onDraw shows the square while focus runs.
        setFoucuing(true);
        invalidate();
        camera.autoFocus(callback);
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
    }

    public void hideFocusRect() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFoucuing && focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
