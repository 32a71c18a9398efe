package com.lorberio.gpstoolkit.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Compass rose turned by the azimuth (degrees), with the heading text in the middle and the
 * satellites as a sky plot (rim = horizon, centre = zenith). The view itself holds the sensor values
 * and the tap listener, so getSensorValue() and getCompassDrawer() return it.
 */
public class CompassView3 extends View {
    /**
     * Eight 45° sectors, clockwise from north; the index is the degree divided by 45.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float azimuth, magneticField;
    private List<SatelliteInfo> satellites = new ArrayList<>();
    private OnActionListener listener;

    public interface OnActionListener {
        void onAction();
    }

    public CompassView3(Context context) {
        this(context, null);
    }

    public CompassView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) listener.onAction();
        });
    }

    public CompassView3 getSensorValue() {
        return this;
    }

    public CompassView3 getCompassDrawer() {
        return this;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /** Only the azimuth is drawn; roll and pitch are accepted for the callers' signature. */
    public void setOrientation(float azimuth, float roll, float pitch) {
        this.azimuth = azimuth;
        postInvalidate();
    }

    public void setValues(float azimuth, float roll, float pitch) {
        setOrientation(azimuth, roll, pitch);
    }

    public void setMagneticField(float magneticField) {
        this.magneticField = magneticField;
    }

    public float getMagneticField() {
        return magneticField;
    }

    public void setStatellites(List<SatelliteInfo> satellites) {
        // The list is copied, so changes the caller makes later only appear after another call.
        this.satellites = new ArrayList<>(satellites);
        postInvalidate();
    }

    /** e.g. "东北 45°" */
    public String getDirectStr() {
        // The cast truncates, then the double modulo maps negatives into 0 to 359, e.g. -30.7
        // becomes 330.
        int degree = ((int) azimuth % 360 + 360) % 360;
        // This rounds to the nearest sector, and % 8 sends 338° to 359° back to 北; e.g. 45 gives
        // 东北.
        return DIRECTIONS[Math.round(degree / 45f) % 8] + " " + degree + "°";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.85f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r / 2, paint);
        // Fixed heading marker at the top.
        Path marker = new Path();
        marker.moveTo(cx, cy - r - 4);
        marker.lineTo(cx - r / 12, cy - r - r / 8);
        marker.lineTo(cx + r / 12, cy - r - r / 8);
        marker.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawPath(marker, paint);

        // Rose: ticks every 10°, labels every 90°, turned so that north points to the azimuth.
        canvas.save();
        // Canvas rotation is clockwise, so turning by -azimuth brings the heading's rose mark
        // under the top marker.
        canvas.rotate(-azimuth, cx, cy);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 8);
        for (int deg = 0; deg < 360; deg += 10) {
            paint.setColor(deg == 0 ? Color.RED : Color.DKGRAY);
            canvas.drawLine(cx, cy - r, cx, cy - r + (deg % 30 == 0 ? r / 10 : r / 20), paint);
            // At multiples of 90, deg / 45 is 0, 2, 4 or 6, which picks 北, 东, 南 or 西.
            if (deg % 90 == 0) canvas.drawText(DIRECTIONS[deg / 45], cx, cy - r + r / 4, paint);
            // Thirty-six 10° steps make 360°, so the canvas ends back at the rose's rotation.
            canvas.rotate(10, cx, cy);
        }
        // Satellites: used in the fix green, others grey.
        for (SatelliteInfo sat : satellites) {
            // This is drawn on the rotated canvas, so satellites turn with the rose; non-numeric
            // azimuth or elevation text throws here.
            double a = Math.toRadians(Double.parseDouble(sat.getAzimuth()));
            // An elevation of 90° lands at the centre and 0° at the rim, e.g. 45° at r/2.
            float d = r * (90 - (float) Double.parseDouble(sat.getElevation())) / 90;
            paint.setColor(sat.isUsedInFix() ? Color.GREEN : Color.LTGRAY);
            canvas.drawCircle(cx + d * (float) Math.sin(a), cy - d * (float) Math.cos(a), r / 25, paint);
        }
        canvas.restore();

        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 5);
        canvas.drawText(getDirectStr(), cx, cy + r / 15, paint);
    }
}
