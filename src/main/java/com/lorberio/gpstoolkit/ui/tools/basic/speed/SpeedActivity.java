/*
 * Runs a GPS speed-measuring screen. A start/stop button drives a LocationHelper. While a run is
 * active, each location fix sends the current speed to the two gauge fragments in the ViewPager,
 * adds the step from the previous fix to a running distance, updates the distance and
 * average-speed text, and may sound an over-speed alarm. The state field is shared by the button,
 * the back handling and the location callback. Stopping a run saves one SpeedModel row to the
 * database and resets every trip field. The fragments must register their listeners through the
 * setters before any speed is sent, and a toolbar menu item opens SpeedChartActivity.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.speed;

import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PageFragmentAdapter;
import com.lorberio.gpstoolkit.bean.model.SpeedModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AlarmUtils;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DistanceCalculator;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeedActivity extends BaseActivity implements LocationHelper.LocationCallback, LocationHelper.SatelliteListener {

    /**
     * Set by the two pager fragments from their onAttach; both get every new speed, and a final 0
     * when a run stops.
     */
    ChartSpeedListener chartListener;
    DigitalSpeedListener digitalListener;

    /**
     * Last speed sent to the gauges, already converted to miles when the speed unit setting is 1.
     */
    float speed;
    /**
     * Coordinates of the previous and current fix, plus the distance summed over the run; all are
     * set back to 0 when a run stops.
     */
    double lastLatitude, lastLongitude, latitude, longitude, distance;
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
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    private PageFragmentAdapter pagerAdapter;
    /**
     * Set when a run starts and saved as the record's start time; null while idle.
     */
    Date startTime;
    private LocationHelper locationHelper;

    /**
     * Fragments register themselves here from onAttach. onClick and onLocationUpdate call both
     * listeners without a null check, so both fragments must be attached before a run starts.
     */
    public void setChartListener(ChartSpeedListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setDigitalListener(DigitalSpeedListener digitalListener) {
        this.digitalListener = digitalListener;
    }


    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"指针表", "数字表"};

    public interface ChartSpeedListener {
        void onSpeedChanged(float speed);
    }

    public interface DigitalSpeedListener {
        void onSpeedChanged(float speed);
    }

    /**
     * Only 0 and 1 are ever assigned; the start button, back arrow, back key and location callback
     * all branch on it.
     */
    int state = 0;//0未开始 1测速中

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_speed;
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
    protected String initTitle() {
        return "GPS测速";
    }

    @Override
    protected void initView() {
        // The only handled menu item opens the statistics screen; returning false leaves the event
        // unconsumed.
        toolbar.inflateMenu(R.menu.menu_speed);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int i = menuItem.getItemId();
                if (i == R.id.source) {
                    startActivity(SpeedChartActivity.class);

                }
                return false;
            }
        });
        //显示返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving during a run first asks for confirmation; on confirm, location updates
                // and any alarm are stopped and the screen closes without inserting a record,
                // unlike the stop button.
                if (state == 1) {
                    new XPopup.Builder(SpeedActivity.this).isDestroyOnDismiss(true).isViewMode(true).asConfirm("提示", "GPS测速正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            locationHelper.stop();
                            AlarmUtils.prepare(getContext());
                            AlarmUtils.stop();
                            finish();
                        }
                    }, null, false).show();
                } else {
                    finish();
                }
            }
        });
        // Each fragment is added with one tab, in the same order as tabTitles, so tab i, page i
        // and title i match.
        fragments.add(new SpeedDashboardFragment());
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(new SpeedUnitFragment());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager, false);
        pagerAdapter = new PageFragmentAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Titles are set last, after the pager has its adapter, so they are applied to the tabs
        // TabLayout holds for each page; getTabAt(i) expects one tab per title.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        locationHelper = new LocationHelper(1,null,this);
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);

        // When this setting is true the window keeps the screen on for as long as this activity is
        // shown.
        boolean isScreenOff = AppSettings.getInstance(getApplication()).getIsSpeedScreenOnoff();
        if (isScreenOff) {//不息屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }



    }

    /**
     * True until the first fix of a run arrives; that fix only seeds the last position, so the
     * first step adds zero instead of measuring from 0,0.
     */
    private boolean firstFix = true;

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satellites) {

    }

    @Override
    public void onBackPressed() {

        // Same confirm-and-discard flow as the toolbar back arrow.
        if (state == 1) {
            new XPopup.Builder(SpeedActivity.this).isDestroyOnDismiss(true).isViewMode(true).asConfirm("提示", "GPS测速正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    locationHelper.stop();
                    AlarmUtils.prepare(getContext());
                    AlarmUtils.stop();
                    finish();
                }
            }, null, false).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_start:
                // firstFix is reset before the helper starts so that the run's first fix seeds the
                // position.
                if (state == 0) {
                    startTime = new Date();
                    firstFix = true;
                    locationHelper.start();
                    state = 1;
                    btnStart.setBackgroundResource(R.drawable.shape_btn_red_corner);
                    btnStart.setText("停止");
                    startChronometer();
                } else if (state == 1) {
                    // The record is built from the trip fields before they are reset below; its
                    // type is the mode chosen in SpeedUnitFragment through setSpeedType.
                    SpeedModel speedModel = new SpeedModel();
                    speedModel.setDistance((float) distance);
                    speedModel.setStartTime(startTime);
                    speedModel.setEndTime(new Date());
                    speedModel.setCreateTime(new Date());
                    speedModel.setType(AppSettings.getInstance(getApplication()).getSpeedType());
                    DatabaseManager.getInstance().insert(speedModel);

                    locationHelper.stop();
                    state = 0;
                    // Zeroing every coordinate together with the distance means the next run
                    // cannot add a leftover step from this run's last fix.
                    distance = latitude = longitude = lastLatitude = lastLongitude = 0;
                    startTime = null;
                    timecount.stop();
                    AlarmUtils.prepare(getContext());
                    AlarmUtils.stop();
                    btnStart.setBackgroundResource(R.drawable.shape_btn_black_corner);
                    btnStart.setText("开始");

                    // Sending 0 returns both gauges to idle; the digital page shows its
                    // placeholder for any speed of 0 or less.
                    chartListener.onSpeedChanged(0);
                    digitalListener.onSpeedChanged(0);
                }
                break;
        }

    }

    public void startChronometer() {
        // The listener overwrites the chronometer text on each tick with HH:mm:ss computed from
        // wall-clock time; e.g. 3,725,000 ms elapsed gives h=1, m=125,000/60,000=2,
        // s=5,000/1000=5, shown as "01:02:05".
        timecount.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = System.currentTimeMillis() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                chronometer.setText(hh + ":" + mm + ":" + ss);
            }
        });
        // The base is in System.currentTimeMillis units, the same clock the tick listener
        // subtracts from.
        timecount.setBase(System.currentTimeMillis());
        timecount.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    public void onLocationUpdate(LocationInfo location) {

        if (location == null) {
            return;
        }

        // Runs on the first fix whether or not a run is active; while idle it only seeds the
        // position.
        if (firstFix) {
            firstFix = false;
            this.lastLatitude = location.getLatitude();
            this.lastLongitude = location.getLongitude();
        }
        if (state == 1) {

            //数字表盘
            speed = location.getSpeed();
            // The converted value is also compared with the warning threshold below, so that
            // threshold is read in the unit currently displayed.
            if (AppSettings.getInstance(getContext()).getSpeedUnit() == 1) {
                speed = (float) TrackStatistics.kilometersToMiles(speed);
            }
            chartListener.onSpeedChanged(speed);
            digitalListener.onSpeedChanged(speed);

            //距离
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // Each fix adds the distance from the last stored point and then becomes the new last
            // point, so the total is the sum of straight steps between successive fixes.
            this.distance += DistanceCalculator.distanceBetween(lastLatitude, lastLongitude, latitude, longitude);
            lastLatitude = latitude;
            lastLongitude = longitude;
            // Average speed is derived from the summed distance and the running chronometer.
            double avgspeed = ChronometerUtils2.calcAvgSpeed(distance, timecount);

            if (tvDistance != null)
                tvDistance.setText(MathUtils.roundTo(distance, 2) + "");
            if (tvAvgspeed != null)
                tvAvgspeed.setText(MathUtils.roundTo(avgspeed, 2) + "");

            //声音警告
            if (AppSettings.getInstance(getApplication()).getIsSpeedWarnSound()) {
                if (speed > AppSettings.getInstance(getApplication()).getSpeedWarnValue()) {
                    String uri = AppSettings.getInstance(getContext()).getSpeedWarnSoundUri();
                    // With no custom sound saved, the system default alarm tone is used.
                    if (StringUtils.isEmpty(uri)) {
                        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
                    }
                    AlarmUtils.prepare(getContext());
                    AlarmUtils.play(uri);
                } else {
                    AlarmUtils.prepare(getContext());
                    AlarmUtils.stop();
                }
            }
        }
    }
}
