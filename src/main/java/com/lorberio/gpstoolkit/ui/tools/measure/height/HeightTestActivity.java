/*
 * Records altitude during a move. Tapping start opens HeightTestAddBottomPop, and its save
 * callback stores the HeightTestModel, sets recording, and binds and starts LocationService. Each
 * measure update from the service adds an altitude, a derived pressure and a location to three
 * lists and refreshes the readouts. Tapping stop unbinds and stops the service. If any location
 * arrived, it fills the model with altitude and pressure extremes, mean altitude, distance and the
 * track as JSON, then inserts it through DatabaseManager. recording, serviceIntent and the lists
 * tie start, updates, stop and onDestroy together.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.SensorUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.HeightTestAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureViewUtils;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeightTestActivity extends BaseActivity implements HeightTestAddBottomPop.SaveListener {

    /**
     * Overwritten with the service's latest cumulative distance on each update rather than summed
     * here. It is copied into the model on stop and then reset to 0.
     */
    double totalDistance;

    @BindView(R.id.chronometer)
    Chronometer chronometer;

    HeightTestModel model;
    /**
     * The three lists grow together, one entry per update. Stop reads them for the statistics and
     * track points and clears them only when a record is saved.
     */
    List<Location> locations = new ArrayList<>();
    List<Double> altitudes = new ArrayList<>();
    List<Double> pressures = new ArrayList<>();

    @BindView(R.id.tv_press)
    TextView tvPress;
    @BindView(R.id.doughnut_view)
    LinearLayout doughnutView;
    @BindView(R.id.progress_circle)
    CircularRingPercentageView progressCircle;
    @BindView(R.id.tv_rise_num)
    RiseNumberTextView tvRiseNum;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_direct)
    TextView tvDirect;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    //状态变量
    boolean recording;

    private boolean bound = false;
    /**
     * Created in bindLocationService and set back to null on stop, so each recording builds a new
     * intent.
     */
    Intent serviceIntent = null;


    /**
     * On connection, registers a MeasureUpdateCallback on the service. Updates produced before
     * this point never reach the lists.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            LocationService mService = binder.getService();
            //接下来通过mService就可以直接访问Service里的方法以及公开的成员变量了~
            mService.setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location loc, double distance, double speed) {
                    // Assigned, not added, because the service already reports the running total.
                    totalDistance = distance;

                    double decimalAltitude = loc.getAltitude();

                    altitudes.add(decimalAltitude);

                    MeasureViewUtils.setRiseNumber(tvRiseNum, (float) decimalAltitude);

                    float longitude = (float) loc.getLongitude();
                    float latitude = (float) loc.getLatitude();

                    // Same ucs mapping as elsewhere: 1 gives GCJ-02, 2 gives BD-09. The conversion
                    // only affects the displayed text, and the raw loc is what gets stored.
                    if (AppSettings.getInstance(HeightTestActivity.this).getUcs() == 1) {
                        double[] wgsLoction = CoordinateConverter.toGcj02(latitude, longitude);
                        latitude = (float) wgsLoction[0];
                        longitude = (float) wgsLoction[1];
                    } else if (AppSettings.getInstance(HeightTestActivity.this).getUcs() == 2) {
                        double[] wgsLoction = CoordinateConverter.toBd09(latitude, longitude);
                        latitude = (float) wgsLoction[0];
                        longitude = (float) wgsLoction[1];
                    }

                    String lngStr = "00";
                    String latStr = "00";

                    // Format 0 shows degrees-minutes-seconds, 1 plain decimals, and any other
                    // value decimal minutes. Every branch replaces the "00" defaults.
                    if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 0) {
                        lngStr = GeneralUtils.formatDms(longitude);
                        latStr = GeneralUtils.formatDms(latitude);
                    } else if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 1) {
                        lngStr = String.valueOf(longitude);
                        latStr = String.valueOf(latitude);
                    } else {
                        lngStr = GeneralUtils.formatDecimalMinutes(longitude);
                        latStr = GeneralUtils.formatDecimalMinutes(latitude);
                    }

                    tvLatlng.setText(lngStr + "," + latStr);
                    tvDirect.setText(SensorUtils.bearingToDirection(loc.getBearing()));

                    // Pressure is computed from the GPS altitude, not measured. It is rounded to
                    // two decimals before being stored, so the saved pressure min and max are
                    // rounded values.
                    double decimalPress = SensorUtils.altitudeToPressure(decimalAltitude);//高度转气压
                    decimalPress = MathUtils.roundTo(decimalPress, 2);
                    pressures.add(decimalPress);

                    tvPress.setText(decimalPress + "kPa");
                    // Speed is shown rounded to one decimal place.
                    tvSpeed.setText(MathUtils.roundTo(loc.getSpeed(), 1) + "");

                    locations.add(loc);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @Override
    protected String initTitle() {
        return "海拔测量";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_height_test;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnStart.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        MeasureViewUtils.initToolbar(this, toolbar, 3);
        init();
    }

    @Override
    public void onBackPressed() {
        // The recording flag lets the shared handler treat a back press during an active recording
        // differently.
        MeasureViewUtils.handleBackPressed(this, recording, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_start:
                if (!recording) {//开始
                    HeightTestAddBottomPop addBottomPop = new HeightTestAddBottomPop(this);
                    addBottomPop.setOnPopSaveListener(this);
                    // The back key does not dismiss the setup popup. Recording starts only when
                    // its save listener calls save.
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(false)
                            .asCustom(addBottomPop)
                            .show();
                } else if (recording) {//停止记录

                    // The unbind and stop calls are both needed because the service was bound and
                    // also started; it keeps running until stopService.
                    getContext().unbindService(serviceConnection);

                    getContext().stopService(serviceIntent);

                    // With no fixes, nothing is saved, but the state below is still reset so the
                    // button returns to start.
                    if (locations.size() > 0) {

                        // Both creation and end times are taken at the moment of stopping.
                        model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                        model.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                        model.setHeightMax((float) MathUtils.maxValue(altitudes));
                        model.setHeightMin((float) MathUtils.minValue(altitudes));
                        model.setPressureMax((float) MathUtils.maxValue(pressures));
                        model.setPressureMin((float) MathUtils.minValue(pressures));
                        model.setHeightAvg((float) MathUtils.average(altitudes));
                        model.setDistance((float) totalDistance);
                        model.setCreateTime(new Date());
                        model.setEndTime(new Date());

                        List<LatLngDto> latLngDtos = new ArrayList<>();
                        for (Location location : locations) {
                            LatLngDto latLngDto = new LatLngDto(location.getLatitude(), location.getLongitude());
                            latLngDtos.add(latLngDto);
                        }

                        // The track is serialized, parsed and serialized again, and stored as a
                        // JSON array of latitude/longitude objects.
                        String pointsJson = JSON.toJSONString(latLngDtos);
                        JSONArray jsonArray = JSON.parseArray(pointsJson);
                        String pointsJson2 = jsonArray.toJSONString();
                        model.setPoints(pointsJson2);

                        // The lists are cleared before the insert because the model already holds
                        // the JSON string and the statistics.
                        locations.clear();
                        altitudes.clear();
                        pressures.clear();


                        DatabaseManager.getInstance().insert(model);
                    }
                    // Runs whether or not a record was saved, so the next tap opens the setup
                    // popup again.
                    totalDistance = 0;
                    recording = false;
                    serviceIntent = null;
                    chronometer.stop();

                    btnStart.setBackgroundResource(R.drawable.shape_btn_black_corner);
                    btnStart.setText("开始");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed while recording, the service is released here so it does
        // not keep running without a listener owner.
        if (recording) {//记录中则先关闭定位服务
            getContext().unbindService(serviceConnection);

            getContext().stopService(serviceIntent);
        }
    }


    /**
     * Sizes the ring and its container to 75% of the activity width, for example 1080 px gives 810
     * px. It then fills the ring to 100 and zeroes the altitude readout.
     */
    private void init() {
        ViewGroup.LayoutParams layoutParams = doughnutView.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        layoutParams.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        doughnutView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (progressCircle.getLayoutParams());
        params.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        params.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        progressCircle.setLayoutParams(params);
        progressCircle.setCircleWidth((int) (ScreenUtils.getActivityWidth(this) * 0.75));

        progressCircle.setProgress(100, new CircularRingPercentageView.ProgressListener() {
        });

        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }


    /**
     * Called by the popup with the filled model. The state and UI are reset before the service is
     * bound so the first update lands on a fresh screen.
     */
    @Override
    public void save(HeightTestModel model) {
        recording = true;
        this.model = model;

        btnStart.setBackgroundResource(R.drawable.shape_btn_red_corner);
        btnStart.setText("停止");
        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
        tvDistanceUnit.setText("m");
        tvLatlng.setText("0,0");
        tvSpeed.setText("0.0");
        tvDirect.setText("0");
        ChronometerUtils2.start(chronometer);

        bindLocationService();
    }

    /**
     * The intent is built once per recording with type "3" for the service. BIND_AUTO_CREATE
     * creates the service for the binding, and startService keeps it started until stop calls
     * stopService.
     */
    private void bindLocationService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, LocationService.class);

            serviceIntent.putExtra("type", "3");
        }
        bound = getContext().bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        getContext().startService(serviceIntent);
    }

}
