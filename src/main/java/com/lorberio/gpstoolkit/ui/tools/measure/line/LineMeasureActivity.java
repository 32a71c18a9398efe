/*
 * Records a route through LocationService and stores it as a LineTestModel. Pressing the start
 * button while idle opens LineTestAddBottomPop. Its save callback switches to measuring, resets
 * the readouts, starts the chronometer, and binds and starts the service. Each service update goes
 * through the callback installed in serviceConnection, which shows distance, position, speed and
 * point count and collects the locations. Pressing the button again stops the service, writes the
 * model to the database if any location arrived, and returns to idle; onDestroy stops a run that
 * is still active.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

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
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineTestAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureViewUtils;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 线路测量
 */
public class LineMeasureActivity extends BaseActivity implements LineTestAddBottomPop.SaveListener {

    @BindView(R.id.doughnut_view)
    LinearLayout doughnutView;
    @BindView(R.id.progress_circle)
    CircularRingPercentageView progressCircle;
    @BindView(R.id.tv_riseNum)
    RiseNumberTextView tvRiseNum;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_point)
    TextView tvPoint;

    /**
     * True from save until the stop branch of onClick. It also controls back-press handling and
     * whether onDestroy stops the service.
     */
    boolean measuring;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Replaced with the service's running distance on every update instead of summed here, and
     * reset to 0 on stop.
     */
    double totalDistance;
    /**
     * Holds every update's Location in arrival order and is cleared once saved.
     */
    List<Location> locations = new ArrayList<>();

    /**
     * Provided by the popup through save, then filled with ids, distance, times and points when
     * measuring stops.
     */
    LineTestModel testModel;

    private boolean serviceBound = false;
    /**
     * Created in startLocationService when null and set back to null after stopping, so each run
     * builds a new Intent.
     */
    Intent serviceIntent = null;
    /**
     * 服务绑定
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder handed over by LocationService.
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            LocationService mLocationService = binder.getService();

            mLocationService.setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location location, double distance, double speed) {
                    LineMeasureActivity.this.totalDistance = distance;

                    // Example: 1234.567 rounds to 1234.57. That is over 1000, so it is divided to
                    // 1.23457 and rounded again, and the unit becomes Km. A value of 999.99 stays
                    // in m.
                    double d = MathUtils.roundTo(distance, 2);
                    String unit = "m";
                    if (d > 1000) {
                        d = MathUtils.roundTo((float) d / 1000, 2);
                        unit = "Km";
                    }

                    MeasureViewUtils.setRiseNumber(tvRiseNum, (float) d);
                    tvDistanceUnit.setText(unit);

                    float longitude = (float) location.getLongitude();
                    float latitude = (float) location.getLatitude();

                    // Ucs 1 converts to GCJ-02 and Ucs 2 to BD-09; any other value shows the
                    // coordinates unchanged. They are narrowed to float before conversion and stay
                    // float for display.
                    if (AppSettings.getInstance(LineMeasureActivity.this).getUcs() == 1) {
                        double[] result = CoordinateConverter.toGcj02(latitude, longitude);
                        latitude = (float) result[0];
                        longitude = (float) result[1];
                    } else if (AppSettings.getInstance(LineMeasureActivity.this).getUcs() == 2) {
                        double[] result = CoordinateConverter.toBd09(latitude, longitude);
                        latitude = (float) result[0];
                        longitude = (float) result[1];
                    }

                    String lng = "";
                    String lat = "";
                    // Format 0 uses formatDms, format 1 uses plain decimal text, and any other
                    // value uses formatDecimalMinutes.
                    if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 0) {
                        lng = GeneralUtils.formatDms(longitude);
                        lat = GeneralUtils.formatDms(latitude);
                    } else if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 1) {
                        lng = String.valueOf(longitude);
                        lat = String.valueOf(latitude);
                    } else {
                        lng = GeneralUtils.formatDecimalMinutes(longitude);
                        lat = GeneralUtils.formatDecimalMinutes(latitude);
                    }

                    tvLatlng.setText(lng + "," + lat);
                    // Shows the Location's own speed rounded to one place, with no unit conversion
                    // here.
                    tvSpeed.setText(MathUtils.roundTo(location.getSpeed(), 1) + "");
                    // The Location is stored as received, so saved points keep its latitude and
                    // longitude, not the converted display values.
                    locations.add(location);
                    tvPoint.setText(locations.size() + "");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The same 0 is passed to initToolbar in initView.
        MeasureViewUtils.handleBackPressed(this, measuring, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnStart:
                //当前未开始测量
                if (!measuring) {
                    // While idle, the button only opens the popup; measuring starts when the popup
                    // calls save. The return keeps the stop branch from running, and
                    // dismissOnBackPressed(false) stops Back from closing the popup.
                    LineTestAddBottomPop addBottomPop = new LineTestAddBottomPop(this);
                    addBottomPop.setOnPopSaveListener(this);
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(false)
                            .asCustom(addBottomPop)
                            .show();
                    return;
                }

                if (measuring) {
                    // Both calls are needed, because a service that is both bound and started
                    // keeps running until it is unbound and stopped.
                    getContext().unbindService(serviceConnection);
                    getContext().stopService(serviceIntent);

                    //组装数据：点、总里程、时间
                    if (locations.size() > 0) {
                        // Creation time and end time are both set to the moment of stopping, since
                        // no start time is kept here.
                        testModel.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                        testModel.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                        testModel.setDistance((float) totalDistance);
                        testModel.setCreateTime(new Date());
                        testModel.setEndTime(new Date());
                        testModel.setIsUpload("0");
                        List<LatLngDto> pointDtos = new ArrayList<>();
                        for (Location item : locations) {
                            pointDtos.add(new LatLngDto(item.getLatitude(), item.getLongitude()));
                        }
                        // The points are stored as a JSON array string built from the LatLngDto
                        // list.
                        testModel.setPoints(JSON.parseArray(JSON.toJSONString(pointDtos)).toJSONString());

                        // Safe to clear before the insert because the points are already copied
                        // into the model's string.
                        locations.clear();
                        DatabaseManager.getInstance().insert(testModel);
                    }

                    // Runs even when no location arrived, so an empty run saves nothing but still
                    // returns the screen to idle.
                    totalDistance = 0;
                    measuring = false;
                    // Cleared only after stopService, which still needs the Intent.
                    serviceIntent = null;
                    chronometer.stop();
                    btnStart.setBackgroundResource(R.drawable.shape_btn_black_corner);
                    btnStart.setText("开始");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the service only during an active run. After a normal stop, the connection is
        // already unbound and serviceIntent is null.
        if (measuring) {
            getContext().unbindService(serviceConnection);
            getContext().stopService(serviceIntent);
        }
    }

    @Override
    protected void initView() {
        MeasureViewUtils.initToolbar(this, toolbar, 0);
        init();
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
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure;
    }

    @Override
    protected String initTitle() {
        return "线路测量";
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);

    }

    private void init() {
        //设置圆环的宽高
        ViewGroup.LayoutParams params = doughnutView.getLayoutParams();
        // For example, an activity 1080 px wide gives an 810 px square for both the container and
        // the ring.
        params.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        params.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        doughnutView.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) progressCircle.getLayoutParams();
        params1.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        params1.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        progressCircle.setLayoutParams(params1);

        progressCircle.setCircleWidth((int) (ScreenUtils.getActivityWidth(this) * 0.75));
        // Progress 100 draws the ring full. The listener overrides no callbacks.
        progressCircle.setProgress(100, new CircularRingPercentageView.ProgressListener() {});

        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
    }

    @Override
    public void save(LineTestModel model) {
        // Called by the popup with the model it built. From this point the button acts as stop.
        measuring = true;
        testModel = model;

        btnStart.setBackgroundResource(R.drawable.shape_btn_red_corner);
        btnStart.setText("停止");
        MeasureViewUtils.setRiseNumber(tvRiseNum, 0);
        tvDistanceUnit.setText("m");
        tvLatlng.setText("0,0");
        tvSpeed.setText("0.0");
        tvPoint.setText("0");
        ChronometerUtils2.start(chronometer);

        //开始记录
        startLocationService();
    }

    /**
     * 开始位置服务
     */
    private void startLocationService() {
        //如果服务为空，则初始化一个
        if (null == serviceIntent) {
            serviceIntent = new Intent(this, LocationService.class);
            // LocationService receives the extra type "0" for this screen.
            serviceIntent.putExtra("type", "0");
        }

        //开启服务并传递一个数据
        serviceBound =  getContext().bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        // Binding provides the update callback and starting keeps the service running. onClick or
        // onDestroy undoes both.
        getContext().startService(serviceIntent);
    }
}
