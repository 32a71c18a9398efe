/*
 * Measures a line on a Baidu map, either from successive location fixes (test style 0) or from
 * points the user taps on the map (style 1), while showing a running distance and a chronometer.
 * initMapAndSensor registers the orientation sensor, builds the location client through
 * initLocation and starts it. The first fix centres the map and, unless a style-0 test is running,
 * stops the client again. The start button opens LineTestAddBottomPop, whose onSave callback sets
 * testModel and isTesting; from then on each fix or tap is appended to trackPoints and the segment
 * from lastLatitude/lastLongitude is added to totalDistance. The stop button serialises the points
 * to JSON, saves the model through AreaTestRepository and resets the distance and coordinate
 * state, while onActivityResult redraws a test chosen on the history screen.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.app.Notification;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AreaTestRepository;
import com.lorberio.gpstoolkit.data.LocationSettings;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.LineTestModel;
import com.lorberio.gpstoolkit.utils.ActivityUtils;
import com.lorberio.gpstoolkit.utils.ChronoUtil;
import com.lorberio.gpstoolkit.utils.GeoUtils;
import com.lorberio.gpstoolkit.utils.MapDrawUtils;
import com.lorberio.gpstoolkit.utils.MathUtils;
import com.lorberio.gpstoolkit.utils.NotificationHelper;
import com.lorberio.gpstoolkit.utils.TimeUtil;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//线路测试
public class LineTestActivity extends BaseActivity implements SensorEventListener, LineTestAddBottomPop.OnSaveListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_location)
    LinearLayout lyLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ly_layer)
    LinearLayout lyLayer;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_reduce)
    LinearLayout lyReduce;


    @BindView(R.id.ly_start)
    LinearLayout lyStart;
    @BindView(R.id.ly_stop)
    LinearLayout lyStop;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    /**
     * Position in the location-button cycle: 0 is NORMAL, 1 FOLLOWING, 2 COMPASS; each tap in
     * onClick moves it one step and sets the matching mode, label and icon.
     */
    int locationState = 0;//定位模式，初始状态
    /**
     * Also passed as the preselected row of the layer picker in onClick, so the picker opens on
     * the current layer.
     */
    int mapType = 0;//0-百度矢量图，1-百度卫星图
    private BaiduMap baiduMap;

    private MyLocationConfiguration.LocationMode locationMode;//定位模式
    private LocationClient locationClient;

    private MyLocationData locationData;
    /**
     * Radius of the last fix, kept so onSensorChanged can rebuild the location data with the same
     * accuracy when only the heading changes.
     */
    private float accuracy;

    private LocationReceiver locationListener = new LocationReceiver();//定位结果回调
    private SensorManager sensorManager; // 获取系统服务SENSOR_SERVICE
    // 方向传感器上一次的数值
    private Double lastHeading = 0.0;
    /**
     * Whole-degree heading last sent to the location layer; the sensor value is truncated, not
     * rounded, so 123.9 becomes 123.
     */
    private int heading = 0;
    // 传感器（方向传感器/定位）在移动后所记录的经纬度，用来更新定位点
    private double sensorLatitude = 0.0;
    /**
     * Written together with sensorLatitude by LocationReceiver on every fix; both stay 0.0 until
     * the first fix arrives.
     */
    private double sensorLongitude = 0.0;
    private NotificationHelper notificationHelper;
    /**
     * Built once in initLocation and handed to enableLocInForeground in onSave when a style-0 test
     * starts.
     */
    private Notification notification;
    private boolean firstFix = true; // 在第一次定位时自动将地图缩放至合适比例
    private boolean followMap = true;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        titleBarVisible = false;
        fullScreen = false;
        ActivityUtils.setStatusBar(this);

    }

    @Override
    protected void initMapAndSensor() {
        super.initMapAndSensor();
        mMapView.showZoomControls(false); //是否显示缩放按钮
        baiduMap = mMapView.getMap();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Orientation readings arrive at UI rate in onSensorChanged until onDestroy unregisters
        // this listener.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        // initLocation has to come before start() because it creates the client and registers
        // locationListener on it.
        initLocation();
        locationClient.start();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override//普通地图点击事件监听接口
            public void onMapClick(LatLng latLng) {
                // In a running style-1 test, each map tap adds a vertex. When the first tap arrives,
                // lastLatitude/lastLongitude are set to it, so the first distance added is 0.
                if(isTesting && testModel!=null && testModel.getTestStyle()==1){
                    trackPoints.add(latLng);
                    if(trackPoints.size()==1){//第一个坐标
                        lastLatitude = latLng.latitude;
                        lastLongitude = latLng.longitude;
                        //绘制第一个标记点位
                        MapDrawUtils.drawStartEndMarker(baiduMap,new LatLng(lastLatitude,lastLongitude),null);
                    }
                    // The whole trackPoints list is passed on each tap, so the line is redrawn
                    // from the first vertex every time.
                    MapDrawUtils.drawPolyline(baiduMap,trackPoints,true,GpsApplication.getInstance());
                    newLatitude = latLng.latitude;
                    newLongitude = latLng.longitude;
                    totalDistance += GeoUtils.getDistance(lastLatitude, lastLongitude, newLatitude, newLongitude);
                    lastLatitude = newLatitude;
                    lastLongitude = newLongitude;
                    // Rounded to two decimals, then shown in kilometres once above 1000: 1534.567
                    // rounds to 1534.57, becomes 1.53 千米; exactly 1000 stays as metres.
                    double disPlace = MathUtils.round(totalDistance, 2);
                    //以千米或者米为单位显示
                    if (disPlace > 1000) {
                        disPlace = MathUtils.round((float) disPlace / 1000, 2);
                        tvDistance.setText(disPlace + "千米");
                    } else {
                        tvDistance.setText(disPlace + "米");
                    }
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    protected String getTitleText() {
        return "线路测量";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_linetest;
    }

    @Override
    protected void initToolbar() {

        // 获取到返回箭头
        Drawable drawable = ContextCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // 给返回箭头着色
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationIcon(drawable);
        toolbar.inflateMenu(R.menu.menu_common);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.item_common_history) {
                    Intent intent = new Intent(GpsApplication.getInstance(), LineTestHistoryActivity.class);
                    // Request code 1 is what onActivityResult checks for, together with result
                    // code 1 and a LineTestModel extra under "bean".
                    startActivityForResult(intent, 1);
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a test, leaving needs confirmation; confirming just finishes, and nothing
                // is saved because saveLineTest is only called from the stop button.
                if (isTesting == true) {
                    new XPopup.Builder(LineTestActivity.this).q(true).s(true)
                            .asConfirm("提示",
                                    "线路测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    }, null, false)
                            .E();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * 方向传感器变化时更新定位图标的方向
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, DATA_X is the azimuth in degrees, clockwise from north.
        double x = event.values[SensorManager.DATA_X];
        // Changes of 1 degree or less from the last drawn heading do not redraw the marker.
        if (Math.abs(x - lastHeading) > 1.0) {
            // Truncated to whole degrees, so 87.6 becomes 87, while lastHeading keeps the raw 87.6
            // for the next threshold check.
            heading = (int) x;
            // Position and accuracy are the cached values from the last fix, so only the direction
            // of the marker changes here.
            locationData = new MyLocationData.Builder().accuracy(accuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(heading).latitude(sensorLatitude)
                    .longitude(sensorLongitude).build();
            baiduMap.setMyLocationData(locationData);
            lastHeading = x;
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /*定位*/
    public void initLocation() {
        baiduMap.setMyLocationEnabled(true);// 开启定位图层
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // The stored scan span is multiplied by 1000 for the client, which takes milliseconds; a
        // stored 2 requests a fix every 2000 ms.
        option.setScanSpan(LocationSettings.getInstance(GpsApplication.getInstance()).getScanSpan() * 1000);
        option.setCoorType("bd09ll");//可选，坐标类型
        option.setIsNeedAddress(true);//可选，是否需要地址信息
        option.setOpenGps(true);//可选，（用GPS定位时）是否打开GPS
        locationClient.setLocOption(option);
        // Fixes are delivered to the LocationReceiver instance; onDestroy unregisters the same
        // object.
        locationClient.registerLocationListener(locationListener);
        //创建Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(this);
            notification = notificationHelper.createBuilder(0).build();
        } else {
            notification = NotificationHelper.createCompatBuilder(this, 0).build();
        }
        // Assigning rather than OR-ing replaces any other default flags with sound alone.
        notification.defaults = android.app.Notification.DEFAULT_SOUND;//设置声音
    }

    @Override
    public void onSave(LineTestModel model) {//确认开始测量的回调处理
        this.testModel = model;
        isTesting = true;
        lyStart.setVisibility(View.GONE);
        lyStop.setVisibility(View.VISIBLE);
        ChronoUtil.start(chronometer);
        baiduMap.clear();
        // Style 0 restarts the client in foreground mode with notification id 1, and its fixes
        // extend the track; any other style waits for map taps handled in bindListeners.
        if(model.getTestStyle()==0){
            locationClient.enableLocInForeground(1, notification);
            locationClient.start();
        }else{
            showToast("请在地图中手动点击选择测量坐标");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            LineTestModel model = (LineTestModel) data.getSerializableExtra("bean");
            ArrayList<LatLngDto> dtos = JSON.parseObject(model.getPoints(), new TypeReference<ArrayList<LatLngDto>>() {
            });
            List<LatLng> latLngs = new ArrayList<>();
            for (LatLngDto dto : dtos) {
                latLngs.add(new LatLng(dto.latitude, dto.longitude));
            }
            baiduMap.clear();
            MapDrawUtils.drawPolyline(baiduMap,latLngs,false,GpsApplication.getInstance());
            // Start and end markers take the first and last points, so the list needs at least one
            // point; with a single point both markers sit on it.
            MapDrawUtils.drawStartEndMarker(baiduMap,new LatLng(latLngs.get(0).latitude,latLngs.get(0).longitude)
                    ,new LatLng(latLngs.get(latLngs.size()-1).latitude,latLngs.get(latLngs.size()-1).longitude));
            MapDrawUtils.drawPoints(baiduMap,latLngs);
            float distance = model.getDistance();
            // The saved distance is shown in km above 1000 and m otherwise, so 2500 is divided to
            // 2.5 before rounding.
            if (distance > 1000) {
                tvDistance.setText(MathUtils.round(distance / 1000, 2) + "km");
            } else {
                tvDistance.setText(MathUtils.round(distance, 2) + "m");
            }
            // Only the chronometer's text is set; it is not started, so it shows the saved
            // duration without ticking.
            chronometer.setText(TimeUtil.formatDuration(model.getStartTime(), model.getEndTime()));
        }

    }


    /* 测量进行中时提示是否退出 */
    @Override
    public void onBackPressed() {
        // super is never called; leaving always goes through finish(), after confirmation when a
        // test is running.
        if (isTesting == true) {
            new XPopup.Builder(this).q(true).s(true)
                    .asConfirm("提示",
                            "线路测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                   finish();
                                }
                            }, null, false)
                    .E();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        //定位模式切换：定位 > 跟随 > 罗盘
        case R.id.ly_location:
            // The cycle runs 0 to 1 to 2 and back to 0. State 2 returns to NORMAL mode and
            // resets the label and icon.
            if (locationState == 0) {
                locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                        locationMode, true, null));//设置定位模式（定位模式 跟随 | 罗盘）；设置是否开启方向图标  图标（可自定义）
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.overlook(0);//地图俯视角度为0
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                locationState = 1;
                tvLocation.setText("跟随");
                ivLocation.setImageResource(R.drawable.compass_follow);
            } else if (locationState == 1) {
                locationMode = MyLocationConfiguration.LocationMode.COMPASS;//定位图标按照罗盘状态显示
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                        locationMode, true, null));
                locationState = 2;
                tvLocation.setText("罗盘");
                ivLocation.setImageResource(R.drawable.compass_cross);
            } else if (locationState == 2) {
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;//定位图标按照普通状态显示
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                        locationMode, true, null));
                locationState = 0;
                tvLocation.setText("定位");
                ivLocation.setImageResource(R.drawable.compass_normal);
            }
            break;
            case R.id.ly_layer:
                // Positions other than 0 and 1 leave mapType and the map unchanged.
                new XPopup.Builder(this).q(true)
                        .e("请选择图层", new String[]{"百度矢量图", "百度卫星图"}, null,
                                mapType, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (position == 0) {//百度矢量图
                                            mapType = 0;
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                                        } else if (position == 1) {//百度卫星图
                                            mapType = 1;
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                                        }
                                    }
                                }).E();
                break;
            case R.id.ly_add:
                // Zooms one level in at once; the variable u is declared here and reused by the
                // zoom-out case.
                MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
                baiduMap.setMapStatus(u);
                break;
            case R.id.ly_reduce:
                u = MapStatusUpdateFactory.zoomOut();
                baiduMap.setMapStatus(u);
                break;

            case R.id.ly_start:
                // The test does not start here; it starts only when the popup calls onSave.
                LineTestAddBottomPop popup = new LineTestAddBottomPop(this);
                popup.setOnPopSaveListener(this);
                new XPopup.Builder(GpsApplication.getInstance())
                        .l(false)
                        .i(popup)
                        .E();
                break;
            case R.id.ly_stop:
                // testModel is read below without a null check; the stop button is only made
                // visible by onSave, which sets it.
                isTesting = false;
                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);
                // Only style 0 put the client in foreground mode, so only that style leaves it and
                // stops updates here.
                if(testModel.getTestStyle()==0){
                    locationClient.disableLocInForeground(true);
                    locationClient.stop();
                }
                // With no points, for example stopping before any tap or tracking fix, nothing is
                // saved, but distance and coordinates are still reset below.
                if (trackPoints.size() > 0) {
                    MapDrawUtils.drawStartEndMarker(baiduMap,null,trackPoints.get(trackPoints.size()-1));//绘制最后一个标记点位
                    testModel.setDistance((float) totalDistance);
                    // Creation time and end time both get the moment of stopping.
                    testModel.setCreateTime(new Date());
                    testModel.setEndTime(new Date());
                    List<LatLngDto> dtos = new ArrayList<>();
                    for (LatLng latLng : trackPoints) {
                        dtos.add(new LatLngDto(latLng.latitude, latLng.longitude));
                    }
                    // Points are stored as a JSON array of latitude/longitude objects, the same
                    // form onActivityResult parses back into LatLngDto.
                    testModel.setPoints(JSON.parseArray(JSON.toJSONString(dtos)).toJSONString());
                    //清空轨迹点相关
                    trackPoints.clear();
                    //入库
                    AreaTestRepository.getInstance().saveLineTest(testModel);
                }
                // Restoring firstFix makes the next fix recentre the map and set
                // lastLatitude/lastLongitude, so a later test does not measure from the zeroed
                // coordinates.
                totalDistance = 0.00;//清除距离值
                newLatitude = 0.00;
                newLongitude = 0.00;
                lastLatitude = 0.00;
                lastLongitude = 0.00;
                firstFix = true;
                chronometer.stop();
                break;
        }
    }


    //定位监听
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy sets mMapView to null, so fixes that arrive after teardown are dropped
            // here.
            if (location != null && mMapView != null) {
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                // 供方向传感器更新定位点使用
                sensorLatitude = currentLatitude;
                sensorLongitude = currentLongitude;
                accuracy = location.getRadius();
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(data);
                // 是否是第一次定位
                if (firstFix) {
                    firstFix = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    lastLatitude = location.getLatitude();
                    lastLongitude = location.getLongitude();
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Unless a GPS-style test is running, the client is stopped after centring the
                    // map on the first fix. Tracking fixes only flow again once onSave restarts the client for a GPS-style test.
                    if (!isTesting || testModel.getTestStyle() != 0) {
                        locationClient.stop(); //暂时关闭定位，等手动触发后重新开启
                    }
                }
                // 绘制定位小圆点
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                // A dot overlay marks every fix, whether or not a test is running, and stays until
                // baiduMap.clear in onSave or onActivityResult.
                DotOptions dot = new DotOptions().center(point).color(0xAAA9A9A9);
                baiduMap.addOverlay(dot);

                StringBuffer sb = new StringBuffer(256);
                sb.append("Latitude:");
                sb.append(location.getLatitude());
                sb.append("Longitude");
                sb.append(location.getLongitude() + "\n");
                tvLatlng.setText(location.getLatitude() + "，" + location.getLongitude());

                // Same accumulation and metre/kilometre display as the map-tap handler in
                // bindListeners, plus a dot for each track point through drawPoints.
                if(isTesting){//测量开始
                    LatLng point2 = new LatLng(location.getLatitude(), location.getLongitude());
                    trackPoints.add(point2);
                    MapDrawUtils.drawPolyline(baiduMap,trackPoints,true,GpsApplication.getInstance());//绘制定位轨迹
                    MapDrawUtils.drawPoints(baiduMap,trackPoints);
                    newLatitude = location.getLatitude();
                    newLongitude = location.getLongitude();
                    totalDistance += GeoUtils.getDistance(lastLatitude, lastLongitude, newLatitude, newLongitude);
                    lastLatitude = newLatitude;
                    lastLongitude = newLongitude;
                    double disPlace = MathUtils.round(totalDistance, 2);
                    //以千米或者米为单位显示
                    if (disPlace > 1000) {
                        disPlace = MathUtils.round((float) disPlace / 1000, 2);
                        tvDistance.setText(disPlace + "千米");
                    } else {
                        tvDistance.setText(disPlace + "米");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        mMapView.onDestroy();
        mMapView = null;
        locationClient.disableLocInForeground(true);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    /**
     * True from onSave until the stop button; it gates map-tap vertices, fix tracking, the
     * first-fix stop and the exit confirmation.
     */
    boolean isTesting;

    /**
     * Sum of the segment lengths, shown in metres up to 1000 and copied into testModel on stop.
     */
    double totalDistance;//总距离
    double lastLatitude;//上一次的经纬度
    double lastLongitude;
    double newLatitude;//最新经纬度
    double newLongitude;
    double currentLatitude;//当前经纬度
    double currentLongitude;

    /**
     * Set by onSave from the popup; its test style, 0 for fixes and 1 for taps, chooses which
     * input extends the track.
     */
    LineTestModel testModel;
    /**
     * Points of the current test in order; serialised into testModel and then cleared on stop.
     */
    List<LatLng> trackPoints = new ArrayList<>();//定位路线（点）
}
