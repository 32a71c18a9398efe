/*
 * Runs a live compass screen. A magnetic sensor feeds orientation and field strength into the
 * compass view and a text field. A location service feeds the address, coordinates, altitude and
 * an update time into text views. Both sources are created in initData and run only between
 * onStart and onStop. A shared locked flag gates the orientation, magnetic and location callbacks,
 * so while it is true the screen keeps its last values and the share button offers the current
 * direction. A tap on the clock view flips that flag, and a background button cycles a stored mode
 * through three values.
 */
package com.lorberio.gpstoolkit.ui.compass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.b.LocationSettings;
import com.lorberio.gpstoolkit.c.MagneticSensor;
import com.lorberio.gpstoolkit.c.c.SensorReading;
import com.lorberio.gpstoolkit.g.CoordinateFormatter;
import com.lorberio.gpstoolkit.g.DialogUtils;
import com.lorberio.gpstoolkit.g.StringUtils;
import com.lorberio.gpstoolkit.location.LocationService;
import com.lorberio.gpstoolkit.location.f.LocationInfo;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompassActivity extends BaseActivity implements MagneticSensor.OnValueChangedListener, LocationService.OnSensorChangedListener, LocationService.OnLocationChangedListener {
    @BindView(R.id.compass_view)
    CompassView3 mCompassView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_mfield)
    TextView tvMfield;
    @BindView(R.id.ly_bg)
    LinearLayout lyBg;

    private MagneticSensor magneticSensor;
    private LocationService locationService;
    /**
     * While true, the orientation, magnetic-field and location callbacks discard their input, so
     * the displayed readings stay frozen. It starts false and only taps on tvClock flip it.
     */
    Boolean locked=false;
    @Override
    protected int getLayoutId() {
        return 2131427512;
    }

    @Override
    protected String getTitleText() {
        return "指南针";
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity registers itself as listener, so readings arrive through
        // onOrientationChanged and onMagneticFieldChanged once start is called in onStart.
        magneticSensor = new MagneticSensor(this);
        magneticSensor.setOnValueChangedListener(this);

        // Location updates, like the magnetic sensor, are started in onStart and stopped in onStop.
        locationService = new LocationService(1, null, this);
        locationService.setOnSensorChangedListener(this);
        locationService.setOnLocationChangedListener(this);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        ivBg.setOnClickListener(this);
        tvClock.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onSensorReadingsChanged(List<SensorReading> readings) {

    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        if(locked==false) {
            mCompassView.getSensorValue().setOrientation(azimuth, roll, pitch);
        }
    }

    @Override
    public void onMagneticFieldChanged(float strength, float x, float y, float z) {
        // The int cast truncates toward zero for the label only, so 47.8 shows as "47 μt" while
        // the compass view still gets the unrounded float.
        if(locked==false) {
            mCompassView.getSensorValue().setMagneticField(strength);
            tvMfield.setText(((int) strength) + " μt");
        }
    }

    @Override
    public void onLocationChanged(@Nullable LocationInfo locationInfo) {
        // A null fix is ignored, leaving the previous values on screen.
        if (locationInfo != null &&locked==false) {
            if (tvAddr != null) {
                tvAddr.setText(locationInfo.getAddressLine());
            }
            //経度


            float lng = locationInfo.getLongitude();
            float lat = locationInfo.getLatitude();
            String lngString = CoordinateFormatter.format(lng);
            String latString = CoordinateFormatter.format(lat);
            // Latitude and longitude are written only as a pair, so an empty formatter result for
            // one never leaves one field updated and the other stale.
            if (StringUtils.isNotEmpty(lngString) &&
                    StringUtils.isNotEmpty(latString)) {
                if (tvLat != null) {
                    tvLat.setText(latString);
                }
                if (tvLng != null) {
                    tvLng.setText(lngString);
                }
            }
            double altitude = locationInfo.getAltitude();//高度
            if (tvHeight != null) {
                // Casting to long drops the fraction toward zero, so 12.9 shows as "12 m" and -3.7
                // as "-3 m".
                String heightString = String.format(Locale.US, "%d m", (long) altitude);
                tvHeight.setText(heightString);
            }
            if (tvTime != null) {
                // The stamp is the device clock at the moment this callback ran, not a time
                // carried by the fix.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                tvTime.setText(format.format(new Date()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_bg:// Toggle background
                // The stored mode advances 0 to 1 and 1 to 2, and any other value, 2 included,
                // goes back to 0. The new mode is saved before the layout background is redrawn.
                int bgMode = LocationSettings.getInstance(this).getCompassBackground();
                if (bgMode == 0) {
                    bgMode = 1;
                } else if (bgMode == 1) {
                    bgMode = 2;
                } else {
                    bgMode = 0;
                }
                LocationSettings.getInstance(this).setCompassBackground(bgMode);
                setBackgroundMode(lyBg,bgMode);
                break;
            case R.id.iv_share:
                DialogUtils.share(CompassActivity.this,"方向："+mCompassView.getDirectStr(),"GPS万能工具");
                break;
            case R.id.tv_clock:
                // Locking freezes the readings and reveals the share button. Unlocking hides it
                // with INVISIBLE, so the layout keeps its space.
                if(locked==false) {
                    locked=true;
                    tvClock.setBackgroundResource(2131165288);
                    tvClock.setText("解锁");
                    ivShare.setVisibility(View.VISIBLE);
                    tvClock.setTextColor(getResources().getColor(R.color.light_green_A700));
                }else{
                    locked=false;
                    tvClock.setBackgroundResource(2131165338);
                    tvClock.setText("锁定");
                    ivShare.setVisibility(View.INVISIBLE);
                    tvClock.setTextColor(getResources().getColor(R.color.blue_guide));
                }
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (magneticSensor != null) {
            magneticSensor.start();
        }
        if (locationService != null) {
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        if (magneticSensor != null) {
            magneticSensor.stop();
        }
        if (locationService != null) {
            locationService.stop();
        }
        super.onStop();
    }
}
