/*
 * Listens to the magnetometer and accelerometer and forwards readings to one listener.
 * Accelerometer events only cache gravity. Each magnetometer event reports field strength at once
 * and, once gravity is known, derives the orientation from both vectors. Set a listener before
 * calling register and call unregister when done, because events that arrive without a listener
 * are dropped, gravity included.
 */
package com.lorberio.gpstoolkit.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Magnetometer and accelerometer: reports the field strength (μT) with its axes, and the device
 * orientation (azimuth, pitch, roll in degrees).
 */
public class MagneticSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private MfieldValueListener listener;
    /**
     * These hold the last accelerometer and magnetometer vectors; each event overwrites them in
     * place, and both feed the rotation matrix.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;

    public MagneticSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnValueChangedListener(MfieldValueListener listener) {
        this.listener = listener;
    }

    public void register() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events dropped here do not cache gravity either, so orientation starts only after a
        // listener is set and a fresh accelerometer event arrives.
        if (listener == null) {
            return;
        }
        float[] v = event.values;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(v, 0, gravity, 0, 3);
            hasGravity = true;
            return;
        }
        System.arraycopy(v, 0, geomagnetic, 0, 3);
        // Strength is the vector length; for example, axes (30, 0, -40) give sqrt(900 + 1600) = 50
        // μT.
        listener.onMagneticFieldChanged((float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]), v[0], v[1], v[2]);
        float[] r = new float[9];
        // getRotationMatrix returns false when the two vectors give no usable rotation, such as
        // near free fall, and then only the field strength is reported for this event.
        if (hasGravity && SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            float[] o = SensorManager.getOrientation(r, new float[3]);
            // getOrientation gives radians with azimuth in -π..π; adding 360 and taking the
            // remainder maps it to 0..360, so -90° becomes 270°.
            listener.onOrientationChanged((float) ((Math.toDegrees(o[0]) + 360) % 360), (float) Math.toDegrees(o[1]), (float) Math.toDegrees(o[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface MfieldValueListener {
        /** Field strength in μT, then its x, y, z components. */
        void onMagneticFieldChanged(float mfield, float x, float y, float z);

        void onOrientationChanged(float azimuth, float pitch, float roll);
    }
}
