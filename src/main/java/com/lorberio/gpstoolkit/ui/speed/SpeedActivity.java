/*
 * Runs a GPS speed test screen whose start/stop button toggles state between 0 (idle) and 1
 * (running). Starting resets the fix flag, starts the LocationService and starts the on-screen
 * timer. While running, each location callback converts the speed to the chosen unit and pushes it
 * to both listener interfaces. It also adds the distance from the previous point to a running
 * total, then refreshes the distance, the average speed and the over-speed alarm. Stopping saves a
 * SpeedModel through AreaTestRepository, resets the trip fields and sends 0 to both listeners,
 * which must be registered before a running fix arrives.
 */
package com.lorberio.gpstoolkit.ui.speed;

import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.a.a_2;
import com.lxj.xpopup.d.c_2;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.SpeedPagerAdapter;
import com.lorberio.gpstoolkit.data.AreaTestRepository;
import com.lorberio.gpstoolkit.data.LocationSettings;
import com.lorberio.gpstoolkit.bean.SpeedModel;
import com.lorberio.gpstoolkit.sensor.model.SensorReading;
import com.lorberio.gpstoolkit.util.AlarmPlayer;
import com.lorberio.gpstoolkit.util.AreaFormatter;
import com.lorberio.gpstoolkit.util.ChronoUtil;
import com.lorberio.gpstoolkit.util.GeoUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.location.LocationService;
import com.lorberio.gpstoolkit.location.model.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeedActivity extends BaseActivity implements LocationService.OnLocationChangedListener, LocationService.OnSensorChangedListener {
    @BindView(R.id.chronometer)
    Chronometer timecount;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_avgspeed)
    TextView tvAvgspeed;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * 0 means idle and 1 means a test is running; onClick flips it, and the location, back and
     * navigation handlers branch on it.
     */
    int state = 0;
    /**
     * Sum of the GeoUtils.getDistance segments since the last start; it is cleared on stop after
     * being saved as a float in the SpeedModel.
     */
    double totalDistance;
    DisplayListener displayListener;
    SpeedListener speedListener;
    double latitude;
    double longitude;
    /**
     * Previous point for the next distance segment; seeded from the first fix of a run, so the
     * first segment measures zero.
     */
    double lastLatitude;
    double lastLongitude;
    float currentSpeed;
    Date startTime;
    /**
     * Stays true until a fix seeds lastLatitude/lastLongitude; set back to true on each start so a
     * new run does not measure from where the last one ended.
     */
    private boolean firstFix = true;
    private LocationService locationTracker;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //标题
    private String[] tabTitles = new String[]{"指针表", "数字表"};
    private SpeedPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return 2131427518;
    }

    @Override
    protected String getTitleText() {
        return "GPS测速";
    }

    @Override
    protected void initView() {
        // Clicking the action_chart item opens SpeedChartActivity, and the listener returns false
        // for every item.
        toolbar.inflateMenu(2131492866);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if(id==R.id.action_chart){
                    openActivity(SpeedChartActivity.class);
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a run is active, leaving goes through a_2 with an onConfirm that stops
                // tracking and the alarm before finishing; when idle the screen finishes at once.
                if (state == 1) {
                    new a_2(SpeedActivity.this).q(true)
                            .s(true)
                            .g("提示", "GPS测速正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定",
                                    new c_2() {
                                        @Override
                                        public void onConfirm() {
                                            locationTracker.stop();
                                            // AlarmPlayer.init is called with the application
                                            // instance before each stop or play throughout this
                                            // class.
                                            AlarmPlayer.init(GpsApplication.getInstance());
                                            AlarmPlayer.stop();
                                            finish();
                                        }
                                    }, null, false)
                            .E();
                } else {
                    finish();
                }
            }
        });
        // Fragment order sets the tab order: the analog fragment is index 0 and the digital
        // fragment is index 1.
        AnalogSpeedFragment fragment01 = new AnalogSpeedFragment();
        fragments.add(fragment01);
        tabLayout.c(tabLayout.newTab());

        DigitalSpeedFragment fragment02 = new DigitalSpeedFragment();

        fragments.add(fragment02);
        tabLayout.c(tabLayout.newTab());

        tabLayout.setupWithViewPager(viewPager, false);
        pagerAdapter = new SpeedPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // getTabAt is called for each index of tabTitles, so at least two tabs must exist once the
        // adapter is set.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).r(tabTitles[i]);
        }

        // One tracker per activity, with this activity as its location and sensor listener;
        // onClick starts and stops it.
        locationTracker = new LocationService(1, null, this);
        locationTracker.setOnLocationChangedListener(this);
        locationTracker.setOnSensorChangedListener(this);
        LocationSettings settings = LocationSettings.getInstance(getApplication());
        // The keep-screen-on setting is read once here, so later changes take effect only when the
        // screen is recreated.
        if (settings.isKeepScreenOn()) {
            Window window = SpeedActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The start button shares the single onClick handler, which branches on the view id.
        btnStart.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * Installs a tick listener that formats the elapsed wall-clock time since the base as
     * HH:mm:ss, then sets the base to now and starts the timer. For 3,725,000 ms elapsed: h = 1, m
     * = 125,000 / 60,000 = 2, s = 5,000 / 1,000 = 5, so the timer shows 01:02:05.
     */
    public void startTimer() {
        timecount
                .setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer ch) {
                        long time = System.currentTimeMillis() - ch.getBase();
                        int h = (int) (time / 3600000);
                        int m = (int) (time - h * 3600000) / (60000);
                        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                        // Each part is padded to two digits; hours of 100 or more show in full.
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        ch.setText(hh + ":" + mm + ":" + ss);
                    }
                });
        timecount.setBase(System.currentTimeMillis());
        timecount.start();
    }

    @Override
    public void onLocationChanged(@Nullable LocationInfo location) {
        // A null fix changes nothing, not even the first-fix seeding.
        if (location == null) return;
        if (firstFix) {
            firstFix = false;
            lastLatitude = location.getLatitude();
            lastLongitude = location.getLongitude();
        }
        // While idle, fixes only seed the last point; the speed, distance and alarm are left
        // untouched.
        if (state == 1) {
            currentSpeed = location.getSpeed();
            LocationSettings settings = LocationSettings.getInstance(GpsApplication.getInstance());
            int currentUnitConstant = settings.getSpeedUnit();
            // Unit 1 converts through AreaFormatter.convertSpeed; any other unit keeps the raw
            // getSpeed value. The listeners and the alarm comparison both see the converted value.
            if (currentUnitConstant == 1) {
                currentSpeed = (float) AreaFormatter.convertSpeed(currentSpeed);
            }
            displayListener.onDisplaySpeed(currentSpeed);
            speedListener.onSpeedChanged(currentSpeed);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Adds the segment from the previous point to this one, then moves the previous point
            // forward, so each stretch of the path is counted once.
            double distance = GeoUtils.getDistance(lastLatitude, lastLongitude, latitude, longitude);
            totalDistance += distance;
            lastLatitude = latitude;
            lastLongitude = longitude;
            // The average comes from the running total and the chronometer, both through
            // ChronoUtil.
            double avgSpeed = ChronoUtil.getAverageSpeed(totalDistance,timecount);
            // The views are checked because fixes can arrive after the bindings are cleared, which
            // sets these fields to null.
            if (tvDistance != null) {
                tvDistance.setText(MathUtils.round(totalDistance, 2) + "");
            }
            if (tvAvgspeed != null) {
                tvAvgspeed.setText(MathUtils.round(avgSpeed, 2) + "");
            }
            // Alarm settings are read again on every fix, so changes apply mid-run. A speed above
            // getAlarmSpeed plays the stored ringtone, or the system default alarm URI when none
            // is stored. A speed at or below the limit stops the alarm, so it sounds only while
            // over the limit.
            boolean alarmEnable = LocationSettings.getInstance(getApplication()).isAlarmEnabled();
            if (alarmEnable) {
                double standardSpeed = LocationSettings.getInstance(getApplication()).getAlarmSpeed();
                if (currentSpeed > standardSpeed) {
                    String ringtonePath = LocationSettings.getInstance(GpsApplication.getInstance()).getAlarmRingtone();
                    if (StringUtils.isEmpty(ringtonePath)) {
                        ringtonePath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
                    }
                    AlarmPlayer.init(GpsApplication.getInstance());
                    AlarmPlayer.play(ringtonePath);
                } else {
                    AlarmPlayer.init(GpsApplication.getInstance());
                    AlarmPlayer.stop();
                }
            }
        }
    }

    /**
     * Satellite readings are ignored on this screen.
     */
    @Override
    public void onSatellitesUpdated(List<SensorReading> readings) {

    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the toolbar navigation: it needs confirmation while
        // running and finishes directly while idle.
        if (state == 1) {
            new a_2(SpeedActivity.this).q(true)
                    .s(true)
                    .g("提示", "GPS测速正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定",
                            new c_2() {
                                @Override
                                public void onConfirm() {
                                    locationTracker.stop();
                                    AlarmPlayer.init(GpsApplication.getInstance());
                                    AlarmPlayer.stop();
                                    finish();
                                }
                            }, null, false)
                    .E();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_start) {
            // Start: records the start time and resets firstFix so the first fix of this run seeds
            // the previous point. It then starts tracking, switches the button to its stop look
            // and starts the timer.
            if (state == 0) {
                startTime = new Date();
                firstFix = true;
                locationTracker.start();
                state = 1;
                btnStart.setBackgroundResource(2131165482);
                btnStart.setText("停止");
                startTimer();
            } else if (state == 1) {
                SpeedModel speedModel = new SpeedModel();
                speedModel.setDistance((float) totalDistance);
                speedModel.setStartTime(startTime);
                speedModel.setEndTime(new Date());
                speedModel.setCreateTime(new Date());
                // The saved type comes from the current settings at stop time, not at start.
                speedModel.setType(LocationSettings.getInstance(getApplication()).getSpeedType());
                AreaTestRepository.getInstance().save(speedModel);
                locationTracker.stop();
                state = 0;
                totalDistance = 0;
                latitude = 0d;
                longitude = 0d;
                lastLatitude = 0d;
                lastLongitude = 0d;
                startTime = null;
                timecount.stop();
                AlarmPlayer.init(GpsApplication.getInstance());
                AlarmPlayer.stop();
                btnStart.setBackgroundResource(2131165481);
                btnStart.setText("开始");
                // Both listeners receive 0 so the displays reset; neither may be null at this
                // point.
                displayListener.onDisplaySpeed(0f);
                speedListener.onSpeedChanged(0f);

            }
        }
    }

    /**
     * Receives each converted speed while running, and 0 on stop.
     */
    public interface DisplayListener {
        void onDisplaySpeed(float data);
    }

    /**
     * Receives the same converted speed values as DisplayListener, including the 0 on stop.
     */
    public interface SpeedListener {
        void onSpeedChanged(float speed);
    }
}
