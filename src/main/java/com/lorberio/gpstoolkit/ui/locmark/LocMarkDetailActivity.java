/*
 * Shows one saved location mark on a map, with its stored details, and tracks the device's own
 * position and compass heading on the same map. initView reads the mark from the "bean" extra,
 * draws it, fills the text views, registers the orientation listener and calls setupLocation to
 * start the location client. LocationReceiver keeps each fix in the saved fields, and
 * onSensorChanged reuses them to redraw the location dot with a new heading. The edit button
 * launches LocMarkEditActivity with request code 1, and onActivityResult redraws from the mark it
 * returns. onDestroy tears down the map, the location client and the sensor listener, and nulls
 * mMapView so late fixes are ignored.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lxj.xpopup.d.f_2;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.b.LocationSettings;
import com.lorberio.gpstoolkit.bean.LocMarkModel;
import com.lorberio.gpstoolkit.g.MapDrawUtils;
import com.lorberio.gpstoolkit.g.NotificationHelper;
import com.lorberio.gpstoolkit.g.ActivityUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocMarkDetailActivity extends BaseActivity implements SensorEventListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ly_add)
    LinearLayout lyAdd;

    @BindView(R.id.ly_reduce)
    LinearLayout lyReduce;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_latlng)
    TextView tvLatlng;

    @BindView(R.id.tv_satellite)
    TextView tvSatellite;

    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.btn_edit)
    Button btnEdit;

    @BindView(R.id.btn_navigation)
    Button btnNavigation;

    @BindView(R.id.mapView)
    MapView mMapView;

    private SensorManager sensorManager;


    private LocationClient locationClient;

    private MyLocationConfiguration.LocationMode locationMode;

    double latitude;
    double longitude;
    double initialLatitude;
    double initialLongitude;

    private BaiduMap baiduMap;
    /**
     * One listener instance, so the object registered in setupLocation is the same one
     * unregistered in onDestroy.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();


    /**
     * The mark on screen; replaced by the edited copy in onActivityResult and read by the edit
     * launch and the navigation URIs.
     */
    LocMarkModel locMark;
    private Notification notification;
    private NotificationHelper notificationHelper;

    private MyLocationData myLocationData;
    /**
     * Heading last drawn on the location dot, compared against each new reading to skip tiny changes.
     */
    private Double lastHeading = 0D;
    /**
     * Compass heading in whole degrees, truncated from the sensor reading, so 91.7 becomes 91.
     */
    private int heading = 0;
    /**
     * Accuracy radius and coordinates of the latest fix, kept so compass events can rebuild the
     * location data; until the first fix arrives they remain 0.
     */
    private float accuracy;
    private double savedLatitude = 0.0;
    private double savedLongitude = 0.0;
    /**
     * True until the first fix, which centres the map and stops the location client.
     */
    private boolean firstFix = true;
    private boolean autoCenter = true;
    List<LatLng> pointList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Assigned after super.initData returns, so these values win over anything it set.
        transparentStatusBar = false;
        fullScreen = false;
        ActivityUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mMapView.showZoomControls(false);

        //1.初始化地图
        baiduMap = mMapView.getMap();
        //2.初始化指南针
        //得到系统的传感器管理者
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 默认为普通定位模式
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        //注册方向的监听
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), sensorManager.SENSOR_DELAY_UI);

        // Must run after baiduMap is assigned above, because it enables the location layer on that
        // map.
        setupLocation();


        Intent intent = getIntent();
        // The caller must pass a LocMarkModel under "bean", and its lat and lng strings must parse
        // as decimals, or parseDouble throws.
        locMark = (LocMarkModel) intent.getSerializableExtra("bean");
        LatLng point = new LatLng(Double.parseDouble(locMark.getLat()), Double.parseDouble(locMark.getLng()));
        // Marks the saved position; the camera is later moved to the device's first fix, not to
        // this marker.
        MapDrawUtils.addMarker(baiduMap, null, point);

        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(point);
        MapDrawUtils.drawPath(baiduMap, latLngList);

        // Zoom level 18, the same level used when centring on the first fix and after an edit.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
        baiduMap.setMapStatus(u);


        tvName.setText(locMark.getName());
        // Pattern gives year.month.day followed by 24-hour time with seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        tvTime.setText(format.format(locMark.getCreateTime()));
        tvLatlng.setText(String.format("%s，%s", locMark.getLat(), locMark.getLng()));
        tvSatellite.setText(locMark.getSatellite());
        // Height is shown with an m suffix, so 35 becomes 35m.
        tvHeight.setText(locMark.getHeight() + "m");
        tvRemark.setText(locMark.getRemark());
    }


    @Override
    protected void initListener() {
        super.initListener();
        // All four views route to this activity's onClick, which switches on the view id.
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnNavigation.setOnClickListener(this);
    }


    @Override
    protected String getTitleText() {
        return "位置详情";
    }

    @Override
    protected void initToolbar() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and alpha but paints it in grey_1; tapping the arrow
        // finishes the activity.
        drawable.setColorFilter(getResources().getColor(R.color.grey_1), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_mark_detail;
    }


    /**
     * 初始化定位
     */
    public void setupLocation() {

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // The map's location layer is enabled just above, so fixes reported to locationReceiver
        // can be drawn on it.
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // The stored scan span is multiplied by 1000, so a setting of 3 asks for a fix every 3000
        // ms.
        option.setScanSpan(LocationSettings.getInstance(GpsApplication.getInstance()).getScanSpan() * 1000);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // 启用GPS
        option.setOpenGps(true);
        locationClient.setLocOption(option);

        // Registered before start(); onDestroy reverses this by unregistering before stop().
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();

        //创建定位通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(this);
            Notification.Builder builder = notificationHelper.createBuilder(0);
            notification = builder.build();
        } else {
            Notification.Builder builder = NotificationHelper.createBuilder(this, 0);
            notification = builder.build();
        }
        notification.defaults = Notification.DEFAULT_SOUND;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the edit launch in onClick, and result code 1 is only set by the
        // edit screen's save, so cancel or back leaves this screen unchanged and data is only read
        // when it was filled.
        if (requestCode == 1 && resultCode == 1) {
            locMark = (LocMarkModel) data.getSerializableExtra("bean");
            LatLng point = new LatLng(Double.parseDouble(locMark.getLat()), Double.parseDouble(locMark.getLng()));
            // Repeats initView's drawing and text filling with the returned mark.
            MapDrawUtils.addMarker(baiduMap, null, point);

            List<LatLng> latLngList = new ArrayList<>();
            latLngList.add(point);
            MapDrawUtils.drawPath(baiduMap, latLngList);

            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
            baiduMap.setMapStatus(u);


            tvName.setText(locMark.getName());
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            tvTime.setText(format.format(locMark.getCreateTime()));
            tvLatlng.setText(String.format("%s，%s", locMark.getLat(), locMark.getLng()));
            tvSatellite.setText(locMark.getSatellite());
            tvHeight.setText(locMark.getHeight() + "m");
            tvRemark.setText(locMark.getRemark());
        }
    }


    /**
     * 用户点击响应事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_add:
                // Each tap moves the zoom by one level, in or out.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
                baiduMap.setMapStatus(mapStatusUpdate);
                break;
            case R.id.ly_reduce:
                MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomOut();
                baiduMap.setMapStatus(mapStatusUpdate2);

                break;
            case R.id.btn_edit:
                Intent intent = new Intent(getBaseContext(), LocMarkEditActivity.class);
                intent.putExtra("bean", locMark);
                // Request code 1 is checked again in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_navigation:
                // Order matters: the callback's position 0 and 1 refer to these two entries.
                final String[] cars = {"高德地图导航", "百度地图导航"};
                new com.lxj.xpopup.a.a_2(LocMarkDetailActivity.this)
                        .o(true)
                        .a("请选择导航地图", cars, new f_2() {
                            @Override
                            public void a(int position, String text) {
                                if (position == 0) {
                                    // Launches only when the target package is installed;
                                    // otherwise a long toast asks the user to install it.
                                    if (isPackageInstalled("com.autonavi.minimap")) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The destination is the mark's lat, lng and name,
                                        // inserted as raw text into the route URI query.
                                        intent.setData(Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + locMark.getLat() + "&dlon=" + locMark.getLng() + "&dname=" + locMark.getName() + "&dev=0&t=0"));
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                    }
                                } else if (position == 1) {
                                    if (isPackageInstalled("com.baidu.BaiduMap")) {
                                        Intent intent = new Intent();
                                        // Driving directions to the mark, with this app's package
                                        // name as the src parameter.
                                        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + locMark.getLat() + "," + locMark.getLng() + "|name:" + locMark.getName() + "&mode=driving&src=" + getPackageName()));
                                        startActivity(intent); //启动调用
                                    } else {
                                        Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        })
                        .E();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView is nulled after destroy; LocationReceiver checks for null and drops any fix
        // that arrives afterwards.
        mMapView.onDestroy();
        mMapView = null;
        // Reverses setupLocation: unregister the listener, then stop the client, then remove the
        // orientation listener.
        locationClient.disableLocInForeground(true);
        locationClient.unRegisterLocationListener(locationReceiver);
        locationClient.stop();
        sensorManager.unregisterListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the MapView in step with the activity lifecycle.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取最新方向
        double x = event.values[SensorManager.DATA_X];

        // 方向改变时，重新绘制
        if (Math.abs(x - lastHeading) > 1.0) {
            // Reached only when the reading moved more than 1 degree from lastHeading: with
            // lastHeading 90.0, a reading of 90.8 is skipped and 91.5 redraws with heading 91.
            heading = (int) x;
            // Rebuilds the location data from the last fix's accuracy and coordinates, so only the
            // direction changes.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(heading)
                    .latitude(savedLatitude)
                    .longitude(savedLongitude)
                    .build();
            baiduMap.setMyLocationData(myLocationData)
            ;
            // Stores the raw reading, not the truncated int, so the next comparison uses full
            // precision.
            lastHeading = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Walks the full installed-package list looking for an exact name match; returns false when
     * the list is null or has no match.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (PackageInfo pi : packageInfo) {
                if (pi.packageName.equals(packagename))
                    return true;
            }
        }
        return false;
    }


    /**
     * Gets fixes from locationClient, stores them for onSensorChanged and draws them on the map.
     */
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Drops null fixes and any that arrive after onDestroy has nulled mMapView.
            if (location == null || mMapView == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // 保存最新定位，供方向传感器刷新时使用
            savedLatitude = location.getLatitude();
            savedLongitude = location.getLongitude();
            accuracy = location.getRadius();
            // Unlike onSensorChanged, this uses the fix's own direction rather than the compass
            // heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            baiduMap.setMyLocationData(locData);
            // First fix only: centre the map on it at zoom 18, then stop the client, after which
            // compass events keep reusing this stored position.
            if (firstFix) {
                firstFix = false;
                //将实时定位点置中
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                initialLatitude = location.getLatitude();
                initialLongitude = location.getLongitude();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                locationClient.stop();
            }
            // Adds a dot overlay at the position of each fix received.
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            //构建DotOptions，用于在地图上添加圆点
            DotOptions dot = new DotOptions().center(point).color(0xAAA9A9A9);
            //在地图上添加圆点
            baiduMap.addOverlay(dot);
            StringBuffer sb =
                    new StringBuffer(256);
            sb.append("Latitude:");
            sb.append(location.getLatitude());
            sb.append("Longitude");
            sb.append(location.getLongitude() + "\n");
        }
    }
}
