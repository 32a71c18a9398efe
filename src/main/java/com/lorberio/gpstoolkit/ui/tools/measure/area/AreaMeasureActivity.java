/*
 * Runs an area measurement session. A tap on the start button opens an AreaTestAddBottomPop, and
 * that popup's save callback marks the session as measuring, resets the readouts, and starts and
 * binds LocationService. Once bound, the activity registers a MeasureUpdateCallback on the
 * service; each update stores the running distance and area, refreshes the readouts in converted
 * units and appends the fix to the location list. A second tap unbinds and stops the service,
 * writes the totals and points into the popup's AreaTestModel, inserts it through DatabaseManager
 * and restores the idle button. The measuring flag ties these steps together and also tells
 * onDestroy whether the service must be released.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.AreaTestAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureViewUtils;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaMeasureActivity extends BaseActivity implements AreaTestAddBottomPop.SaveListener {

    @BindView(R.id.doughnutView)
    LinearLayout doughnutView;
    @BindView(R.id.progressCircle)
    CircularRingPercentageView progressCircle;
    @BindView(R.id.tvRiseNum)
    RiseNumberTextView tvRiseNum;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAreaUnit)
    TextView tvAreaUnit;
    @BindView(R.id.tvLength)
    TextView tvLength;
    @BindView(R.id.tvLatlng)
    TextView tvLatlng;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * True from save() until the stop tap; it picks which branch the start button runs, and tells
     * onDestroy and the back handler that the service is still bound and running.
     */
    boolean measuring;
    /**
     * Latest running totals pushed by the service; they are overwritten on every update, copied
     * into the model when measuring stops, then zeroed.
     */
    double distance, area;
    /**
     * Every fix received during the session, in arrival order; its size is the point count shown,
     * and it is emptied after a save.
     */
    List<Location> locations = new ArrayList<>();
    /**
     * Model handed over by the popup's save callback; the stop branch relies on save() having run
     * first so that this is set.
     */
    AreaTestModel areaTest;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_area_measure;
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
        MeasureViewUtils.initToolbar(this,toolbar,1);
        init();
    }

    @Override
    public void onBackPressed() {
        // The measuring flag is passed so the shared back handler can treat an active session
        // differently from an idle screen.
        MeasureViewUtils.handleBackPressed(this,measuring,1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.btnStart) {
            if (!measuring) {
                //未开始
                AreaTestAddBottomPop pop=new AreaTestAddBottomPop(this);
                pop.setOnPopSaveListener(this);
                // The popup cannot be dismissed with the back key; measuring only begins when it
                // calls save() on this activity.
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(Boolean.FALSE)
                        .asCustom(pop)
                        .show();

            }else if(measuring){
                //测量中-》保存
                getContext().unbindService(serviceConnection);
                // The binding is dropped on the line above, and stopping the service afterwards
                // ends the started service so no further updates arrive.
                getContext().stopService(serviceIntent);

                //保存
                if(locations.size()>0){
                    // Only a session with at least one fix is stored; with an empty list nothing
                    // is inserted, but the totals and button are still reset below. Creation time
                    // and end time both receive the moment of stopping.
                    areaTest.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                    areaTest.setUid(AppSettings.getInstance(getContext()).getUid()+"");
                    areaTest.setArea((float) area);
                    areaTest.setDistance((float) distance);
                    areaTest.setCreateTime(new Date());
                    areaTest.setEndTime(new Date());
                    //点位转json
                    List<LatLngDto> llDtos=new ArrayList<>();
                    // Each fix is reduced to latitude and longitude, keeping the order in which
                    // the service delivered them.
                    for (Location l:locations) {
                        llDtos.add(new LatLngDto(l.getLatitude(), l.getLongitude()));
                    }
                    // The list is serialized by fastjson, parsed back into a generic array and
                    // serialized again; that string is the model's points, which the detail screen
                    // parses back into LatLngDto objects.
                    String json = JSON.toJSONString(llDtos);
                    areaTest.setPoints(JSON.parseArray(json).toJSONString());
                    // The points are cleared before the insert only after they have been copied
                    // into the model's JSON.
                    locations.clear();
                    DatabaseManager.getInstance().insert(areaTest);
                }
                // These resets run whether or not anything was saved, so the next session starts
                // from zero.
                distance=0;
                area=0;
                //恢复原状
                measuring = false;
                // Dropping the intent makes startLocationService build a fresh one for the next
                // session.
                serviceIntent = null;
                btnStart.setBackgroundResource(R.drawable.shape_btn_black_corner);
                btnStart.setText("开始");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果服务还在运行，停止服务
        if(measuring){
            // The measuring flag marks that bindService and startService were called and not yet
            // undone, so both are reversed here when the screen closes mid-session.
            getContext().unbindService(serviceConnection);
            getContext().stopService(serviceIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    private void init(){
        // Makes the doughnut container and the ring square, each side 75% of the activity width;
        // on a 1080 px wide screen that is (int)(1080 × 0.75) = 810 px for width, height and the
        // ring's circle width.
        ViewGroup.LayoutParams layoutParams = doughnutView.getLayoutParams();
        //高度和宽度一样
        layoutParams.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        layoutParams.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        doughnutView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressCircle.getLayoutParams();
        lp.width = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        lp.height = (int) (ScreenUtils.getActivityWidth(this) * 0.75);
        progressCircle.setLayoutParams(lp);
        progressCircle.setCircleWidth((int) (ScreenUtils.getActivityWidth(this) * 0.75));
        // 动态设置圆环进度
        progressCircle.setProgress(100.0f, new CircularRingPercentageView.ProgressListener() {
        });

        // The ring is drawn at full progress with an empty listener, and the number readout starts
        // at zero before any session.
        MeasureViewUtils.setRiseNumber(tvRiseNum,0.0f);

    }
    @Override
    public void save(AreaTestModel bean) {
        // Called by the popup with the model it built; it switches the button to its stop look and
        // clears every readout before starting the service, so the first update lands on reset
        // views.
        measuring = true;
        areaTest = bean;
        btnStart.setBackgroundResource(R.drawable.shape_btn_red_corner);
        btnStart.setText("停止");
        MeasureViewUtils.setRiseNumber(tvRiseNum,0.0f);
        tvArea.setText("0,0");
        tvUnit.setText("亩");

        tvLatlng.setText("0,0");
        tvLength.setText("0.0");
        tvPoint.setText("0");
        //开启定位
        startLocationService();
    }

    //服务相关
    private boolean bound = false;
    /**
     * Built on the first start and reused until the stop tap sets it back to null; the same
     * instance is passed to stopService.
     */
    Intent serviceIntent = null;
    /**
     * One connection instance is shared by bindService and by unbindService in both the stop tap
     * and onDestroy, so all of them must use this same object.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to LocationService.LocationBinder to reach the service, which
            // then calls the listener below with each new fix and the running distance and area.
            LocationService.LocationBinder b = (LocationService.LocationBinder) binder;
            LocationService s = b.getService();
            s.setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location loc, double distance1, double area1) {
                    // The raw totals are kept unrounded for saving; only the displayed copies are
                    // rounded.
                    distance = distance1;
                    area = area1;

                    double d1 = MathUtils.roundTo(distance1, 2);
                    String lengthUnit = "m";
                    // Distances above 1000 m are shown in km. For example, 2345.678 gives 2.35Km.
                    if (d1 > 1000) {
                        d1 = MathUtils.roundTo((float) d1 / 1000, 2);
                        lengthUnit = "Km";
                    }
                    float areaF = (float) area1;
                    // The area is converted by TrackStatistics.toDistanceValue into the figure
                    // shown in the ring; above 1000 it is divided by 1000 and rounded to two
                    // places, so 2500 becomes 2.5 with the 千亩 label.
                    double mu = TrackStatistics.toDistanceValue(areaF);
                    String unitName;
                    if (mu > 1000) {
                        //千亩
                        mu = MathUtils.roundTo(mu / 1000, 2);
                        unitName = "千亩";
                    } else if (mu > 10000) {
                        //万亩
                        mu = MathUtils.roundTo(mu / 10000, 2);
                        unitName = "万亩";
                    } else {
                        //亩
                        unitName = "亩";
                    }
                    MeasureViewUtils.setRiseNumber(tvRiseNum, (float) mu);
                    tvUnit.setText(unitName);

                    // Above 10000 after rounding, the square-metre readout switches to
                    // TrackStatistics.formatAreaKm2. For 12345.678, the rounded 12345.68 takes
                    // that branch with the K㎡ unit, while 8765.432 is shown as 8765.43 ㎡.
                    double d2 = MathUtils.roundTo(area1, 2);
                    String unit;
                    if(d2>10000){
                        tvArea.setText(TrackStatistics.formatAreaKm2(areaF));
                        unit="K㎡";
                    }else {
                        tvArea.setText(d2+"");
                        unit="㎡";
                    }

                    tvAreaUnit.setText(unit);

                    tvLength.setText(d1 + lengthUnit);
                    // The coordinate is cast to float and then converted with toGcj02 when the UCS
                    // setting is 1, or with toBd09 when it is 2; any other value leaves it as the
                    // Location reports it.
                    float lng = (float) loc.getLongitude();
                    float lat = (float) loc.getLatitude();
                    if(AppSettings.getInstance(AreaMeasureActivity.this).getUcs()==1){
                        double[] d=CoordinateConverter.toGcj02(lat,lng);
                        lat= (float) d[0];
                        lng= (float) d[1];
                    }else if(AppSettings.getInstance(AreaMeasureActivity.this).getUcs()==2){
                        double[] d=CoordinateConverter.toBd09(lat,lng);
                        lat= (float) d[0];
                        lng= (float) d[1];
                    }
                    String lngstr, latstr;
                    // Format setting 0 gives degrees, minutes and seconds, 1 gives the plain float
                    // text, and any other value gives decimal minutes; longitude comes first in
                    // the displayed pair.
                    if(AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 0){
                        lngstr= GeneralUtils.formatDms(lng);
                        latstr= GeneralUtils.formatDms(lat);
                    }else if(AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 1){
                        lngstr= lng+"";
                        latstr= lat+"";
                    }else {
                        lngstr= GeneralUtils.formatDecimalMinutes(lng);
                        latstr= GeneralUtils.formatDecimalMinutes(lat);
                    }
                    tvLatlng.setText(lngstr + "," + latstr);

                    // The fix is appended after the readouts are updated, and the count shown
                    // includes this fix.
                    locations.add(loc);
                    tvPoint.setText(locations.size()+"");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * The service is both bound with BIND_AUTO_CREATE and started, so it keeps running as a
     * started service until stopService is called, even after the binding is dropped.
     */
    private void startLocationService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, LocationService.class);
            serviceIntent.putExtra("type", "1");
        }
        bound = getContext().bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);
    }

    @Override
    protected String initTitle() {
        return "面积测量";
    }
}
