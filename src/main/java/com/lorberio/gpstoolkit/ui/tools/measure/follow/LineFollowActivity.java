/*
 * Records a followed route by binding a LocationService and showing live distance, altitude,
 * coordinates, speed and point count, then saves the route as a LineFollowModel. The start button
 * opens a LineFollowAddBottomPop. The popup's save callback sets isRecording, resets the readouts,
 * starts the chronometer, and binds and starts the service with type "2". Once connected, the
 * service's MeasureUpdateCallback fills locations and altitudes and refreshes the readouts.
 * Pressing the button again unbinds and stops the service, inserts the model into the database if
 * any update arrived, and resets the state; onDestroy also stops the service while recording.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.content.ComponentName;
import android.content.Context;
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
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineFollowAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureViewUtils;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineFollowActivity extends BaseActivity implements LineFollowAddBottomPop.SaveListener {
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.doughnutView)
    LinearLayout doughnutView;
    @BindView(R.id.progress_circle)
    CircularRingPercentageView progressCircle;
    @BindView(R.id.tv_riseNum)
    RiseNumberTextView tvRiseNum;
    @BindView(R.id.tv_distanceUnit)
    TextView tvDistanceUnit;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Set from bindService's return value on each bind.
     */
    private boolean isBound = false;

    /**
     * Built lazily in bindLocationService and nulled after stopping, so each recording gets a new
     * intent. While recording it stays non-null, which stopService in both the stop branch and
     * onDestroy needs.
     */
    Intent serviceIntent;
    /**
     * Latest cumulative distance in meters reported by the service. It is saved into the model and
     * reset to 0 on stop.
     */
    double totalDistance;
    LineFollowModel model;
    /**
     * Every location received during the current recording, in arrival order. Their count is the
     * point readout, and their coordinates become the saved route.
     */
    List<Location> locations = new ArrayList<>();
    /**
     * One altitude per update, used for the saved maximum and minimum heights.
     */
    List<Double> altitudes = new ArrayList<>();

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            LocationService locationService = binder.getService();
            // 注册监听器
            locationService.setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location newData, double totalDistance, double curDistance) {
                    LineFollowActivity.this.totalDistance = totalDistance;
                    // Distance is rounded to two decimals and switched to km only above 1000. For
                    // example, 1534.567 becomes 1534.57 m and then 1.53 Km, while exactly 1000
                    // stays 1000 m.
                    double result = MathUtils.roundTo(totalDistance, 2);
                    String unit = "m";
                    if (result > 1000) {
                        result = MathUtils.roundTo((float) result / 1000, 2);
                        unit = "Km";
                    }
                    MeasureViewUtils.setRiseNumber(tvRiseNum, (float) result);
                    tvDistanceUnit.setText(unit);

                    double altitude = newData.getAltitude();
                    altitudes.add(altitude);
                    // Altitude is truncated, not rounded, for display, so 12.9 shows as "12 m".
                    tvHeight.setText(String.format(Locale.US, "%d", (long) altitude) + " m");

                    float lon = (float) newData.getLongitude();
                    float lat = (float) newData.getLatitude();
                    String lonLatStr = "";

                    // Converted coordinates feed only the text readout; the Location stored below
                    // keeps its original values.
                    if (AppSettings.getInstance(LineFollowActivity.this).getUcs() == 1) {
                        double[] doubles = CoordinateConverter.toGcj02(lat, lon);
                        lon = (float) doubles[1];
                        lat = (float) doubles[0];
                    } else if (AppSettings.getInstance(LineFollowActivity.this).getUcs() == 2) {
                        double[] doubles = CoordinateConverter.toBd09(lat, lon);
                        lon = (float) doubles[1];
                        lat = (float) doubles[0];
                    }
                    // Format setting 0 selects degrees-minutes-seconds, 1 selects plain decimal
                    // degrees, and any other value selects decimal minutes. Longitude always comes
                    // first.
                    if (AppSettings.getInstance(LineFollowActivity.this.getBaseActivity()).getLngLatFormat() == 0) {
                        //度°分′秒″
                        lonLatStr = String.format("%s,%s", GeneralUtils.formatDms(lon), GeneralUtils.formatDms(lat));
                    } else if (AppSettings.getInstance(LineFollowActivity.this.getBaseActivity()).getLngLatFormat() == 1) {
                        //度
                        lonLatStr = String.format("%s,%s", lon, lat);
                    } else {
                        //度分
                        lonLatStr = String.format("%s,%s", GeneralUtils.formatDecimalMinutes(lon),
                                GeneralUtils.formatDecimalMinutes(lat));
                    }

                    tvLatlng.setText(lonLatStr);
                    // Location speed is in meters per second and is shown with one decimal.
                    tvSpeed.setText(MathUtils.roundTo(newData.getSpeed(), 1) + "");
                    locations.add(newData);
                    tvPoint.setText(locations.size() + "");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务已经断开
        }
    };

    // 调用此方法来启动服务
    private void bindLocationService() {
        // The intent is reused for the whole recording, so the bind here and the later stopService
        // calls refer to the same one.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, LocationService.class);
            serviceIntent.putExtra("type", "2");
        }
        // Binding is how the callback gets registered, while startService keeps the service
        // running until stopService. Ending a recording therefore needs both unbindService and
        // stopService.
        isBound = getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);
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
        // The toolbar is set up with code 2, and the private init then sizes the distance ring.
        MeasureViewUtils.initToolbar(this, toolbar, 2);
        init();
    }

    boolean isRecording;

    @Override
    public void onBackPressed() {
        // MeasureViewUtils decides what back does from isRecording, using the same code 2 passed
        // to the toolbar in initView.
        MeasureViewUtils.handleBackPressed(this, isRecording, 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_start:
                // When idle, the button only opens the setup popup, and recording actually starts
                // in save once the user confirms. The back button cannot dismiss this popup.
                if (!isRecording) {
                    LineFollowAddBottomPop followAddBottomPop = new LineFollowAddBottomPop(this);
                    followAddBottomPop.setOnPopSaveListener(this);
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(false)
                            .asCustom(followAddBottomPop)
                            .show();
                } else {
                    if (isRecording) {
                        // Unbind the service
                        getContext().unbindService(serviceConnection);
                        // Stop the service
                        getContext().stopService(serviceIntent);

                        // A recording with no location updates saves nothing, but the service is
                        // still stopped and the buttons and counters are reset.
                        if (locations.size() > 0) {
                            model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                            model.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                            // The altitude list is non-empty here, because each update appended to
                            // both lists.
                            model.setHeightMax((float) MathUtils.maxValue(altitudes));
                            model.setHeightMin((float) MathUtils.minValue(altitudes));
                            model.setDistance((float) totalDistance);

                            // Both timestamps are taken at the moment of stopping.
                            model.setCreateTime(new Date());
                            model.setEndTime(new Date());
                            List<LatLngDto> latLngList = new ArrayList<>();
                            for (Location location : locations) {
                                LatLngDto latLngDto = new LatLngDto(location.getLatitude(), location.getLongitude());
                                latLngList.add(latLngDto);
                            }
                            // The route is stored as a JSON array string of latitude/longitude
                            // objects built from the raw, unconverted coordinates.
                            model.setPoints(JSON.parseArray(JSON.toJSONString(latLngList)).toJSONString());
                            locations.clear();
                            altitudes.clear();
                            DatabaseManager.getInstance().insert(model);
                        }

                        totalDistance = 0;
                        isRecording = false;
                        // Clearing the intent makes the next recording build a new one.
                        serviceIntent = null;
                        chronometer.stop();
                        btnStart.setBackgroundResource(R.drawable.shape_btn_black_corner);
                        btnStart.setText("开始");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed mid-recording, the service is unbound and stopped, and the
        // collected updates are not saved.
        if (isRecording) {
            // Unbind the service
            getContext().unbindService(serviceConnection);
            // Stop the service
            getContext().stopService(serviceIntent);
        }
    }


    private void init() {
        ViewGroup.LayoutParams layoutParams = doughnutView.getLayoutParams();
        // The ring container and the ring are both made square at 75% of the activity width, for
        // example 810 px on a screen 1080 px wide.
        layoutParams.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        layoutParams.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        doughnutView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressCircle.getLayoutParams();
        params.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        params.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        progressCircle.setLayoutParams(params);
        progressCircle.setCircleWidth((int) (ScreenUtils.getActivityWidth(this) * 0.75));
        // Progress is fixed at 100, so the ring is drawn full from the start.
        progressCircle.setProgress(100, new CircularRingPercentageView.ProgressListener() {
        });
        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_measure;
    }

    @Override
    protected String initTitle() {
        return "线路跟踪";
    }

    @Override
    public void save(LineFollowModel model) {
        // Called by the popup with the model to fill. The readouts are reset before the service is
        // bound, so values from the previous run are cleared first.
        isRecording = true;
        this.model = model;
        btnStart.setBackgroundResource(R.drawable.shape_btn_red_corner);
        btnStart.setText("停止");
        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
        tvDistanceUnit.setText("m");
        tvLatlng.setText("0,0");
        tvSpeed.setText("0.0");
        tvPoint.setText("0");
        ChronometerUtils2.start(chronometer);
        bindLocationService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
