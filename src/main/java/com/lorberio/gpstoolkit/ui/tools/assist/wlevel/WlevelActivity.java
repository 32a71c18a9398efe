/*
 * Drives a spirit-level screen from two sensors. On resume it registers the accelerometer and
 * magnetic-field sensors, and each event replaces the stored reading for that sensor type. The two
 * latest readings are then combined into a rotation matrix, which is converted to azimuth, pitch
 * and roll in radians. Negated roll and pitch go to the LevelView and to two labels in whole
 * degrees. The sensor manager is fetched in initView and used without a null check by onResume,
 * onPause and onStop.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.wlevel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.view.LevelView;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

//水平仪
public class WlevelActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * These views are looked up with findViewById in initView, unlike flAdvert, which the
     * generated binding fills.
     */
    private LevelView levelView;
    private TextView tvRoll;
    private TextView tvPitch;

    private SensorManager sensorManager;
    private Sensor accelSensor, magnetSensor;
    /**
     * The latest accelerometer and magnetometer readings, kept across events because each event
     * carries only one sensor's values.
     */
    private float[] accelValues = new float[3];
    private float[] magnetValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        levelView = findViewById(R.id.levelView);
        tvPitch = findViewById(R.id.tv_pitch);
        tvRoll = findViewById(R.id.tv_roll);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);

        // The sensors are looked up again on every resume and registered at the normal delay rate.
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are cloned because the framework may reuse the event's array for
                // later events.
                accelValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetValues = event.values.clone();
                break;
        }
        // getRotationMatrix returns false without writing the matrix when gravity is too small;
        // the result is ignored, so the previous matrix is used again.
        SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues);
        SensorManager.getOrientation(rotationMatrix, orientation);

        float azimuth = orientation[0];
        float pitch = orientation[1]; //翻转
        float roll = orientation[2]; //左右

        // Roll is passed with its sign flipped, while pitch and azimuth pass through unchanged.
        updateLevel(-roll, pitch, azimuth);

    }

    @Override
    protected void onStop() {
        // This repeats the unregistration done in onPause, so the listener is also off when the
        // activity stops.
        sensorManager.unregisterListener(this); // 注销传感器
        super.onStop();
    }


    //更新水平仪显示
    private void updateLevel(float rollIn, float pitchIn, float azimuthIn) {
        levelView.setAngles(rollIn, pitchIn);
        // The (int) cast truncates toward zero, so 0.2 rad (11.46°) prints "11°" and -0.2 rad
        // prints "-11°".
        tvRoll.setText(String.valueOf(((int) Math.toDegrees(rollIn))) + "°");
        tvPitch.setText(String.valueOf(((int) Math.toDegrees(pitchIn))) + "°");
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_level;
    }


    @Override
    protected String initTitle() {
        return "水平仪";
    }
}
