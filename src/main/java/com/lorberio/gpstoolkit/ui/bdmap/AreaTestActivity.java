/*
 * Measures distance and area on a Baidu map, from live location fixes or from points the user
 * taps. The start button opens AreaTestAddBottomPop, whose onSave callback stores the model and
 * sets isTesting. While that flag is set, the location listener (test style 0) or the map-click
 * listener (style 1) appends to points, adds the step to totalDistance and recomputes totalArea.
 * Stop writes these totals into the model, saves it through AreaTestRepository and resets the
 * counters. Sensor readings turn the location marker's direction, and a result from the history
 * screen redraws a saved track.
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
import com.lorberio.gpstoolkit.bean.AreaTestModel;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.utils.ActivityUtils;
import com.lorberio.gpstoolkit.utils.AreaFormatter;
import com.lorberio.gpstoolkit.utils.GeoUtils;
import com.lorberio.gpstoolkit.utils.MapDrawUtils;
import com.lorberio.gpstoolkit.utils.MathUtils;
import com.lorberio.gpstoolkit.utils.NotificationHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaTestActivity extends BaseActivity implements SensorEventListener, AreaTestAddBottomPop.OnSaveListener {
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ly_location)
    LinearLayout lyLocation;
    @BindView(R.id.ly_layer)
    LinearLayout lyLayer;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_reduce)
    LinearLayout lyReduce;
    @BindView(R.id.ly_start)
    LinearLayout lyStart;
    @BindView(R.id.ly_stop)
    LinearLayout lyStop;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private BaiduMap baiduMap;
    /**
     * Set in onSave and cleared by the stop button. Both point listeners and both exit
     * confirmations check it. onSave assigns testModel before setting it, so testModel is non-null
     * whenever this is true.
     */
    boolean isTesting;

    /**
     * lastLat and lastLng hold the previous point, so each new point adds only the step from it.
     * currentLat and currentLng hold the latest fix, which is used for the start marker and by
     * onSensorChanged.
     */
    double pointLat, pointLng, lastLat, lastLng, totalDistance,currentLat,currentLng;
    double  totalArea;

    /**
     * The location button in onClick cycles this 0, 1, 2, then back to 0.
     */
    int locationState = 0;//0为“定位模式，1为跟随模式，2为罗盘模式”
    /**
     * Passed to the layer popup as its preselected row.
     */
    int mapTypeIndex = 0;//0为矢量图，1为卫星图
    AreaTestModel testModel;

    private AreaTestLocationListener locationListener = new AreaTestLocationListener();
    private LocationClient locationClient;

    private SensorManager sensorManager;

    private MyLocationConfiguration.LocationMode locationMode;
    private float accuracy;
    private Notification notification;
    private NotificationHelper notificationHelper;
    private MyLocationData locationData;
    /**
     * Starts at 0, so the first reading that differs from 0 by more than 1 degree updates the
     * marker.
     */
    private Double lastHeading = Double.valueOf(0.0D);
    private int heading = 0;
    private double latitude = 0.0D;
    private double longitude = 0.0D;
    /**
     * While true, the next fix centres the map and seeds lastLat and lastLng. The stop button sets
     * it back to true.
     */
    private boolean isFirstLocate = true;
    private boolean isAutoTrack = true;
    /**
     * Points of the current run, in order. They are drawn as a line and used for the area, and
     * they are cleared when stop saves them.
     */
    List<LatLng> points = new ArrayList<LatLng>();


    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        hideTitleBar = false;
        transparentStatus = false;
        ActivityUtils.setupStatusBar(this);
    }

    @Override
    protected void initMap() {
        super.initMap();

        //不显示缩放按钮
        mMapView.showZoomControls(false);


        baiduMap = mMapView.getMap();


        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Sensor readings are delivered to this activity's onSensorChanged.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(3), 2);

        // initLocation creates locationClient, so it has to run before start(). The first fix then
        // centres the map.
        this.initLocation();
        locationClient.start();


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps do nothing unless a measurement set up through the start popup is running.
                if(testModel==null || !isTesting){return;}

                // Style 1 is the manual mode: each tap becomes a point.
                if (testModel.getTestStyle() == 1) {
                    points.add(latLng);

                    // The first tap sets lastLat and lastLng to itself, so its distance step below
                    // is 0 and it only gets the start marker. For taps A, B, C the steps added are
                    // 0, then AB, then BC.
                    if (points.size() == 1) {


                        lastLat = latLng.latitude;
                        lastLng = latLng.longitude;

                        MapDrawUtils.addStartEndMarkers(baiduMap,new LatLng(lastLat, lastLng),null);
                    }


                    MapDrawUtils.drawLines(baiduMap, points, true, GpsApplication.getContext());


                    pointLat = latLng.latitude;

                    pointLng = latLng.longitude;


                    totalDistance  += GeoUtils.getDistance(lastLat, lastLng, pointLat, pointLng);

                    // The area is recomputed from the whole list on every tap rather than updated
                    // incrementally.
                    totalArea=MapDrawUtils.calculateArea(points);
                    tvArea.setText(totalArea+ " ㎡ , " + AreaFormatter.squareMetersToMu((float) totalArea) + " 亩");

                    lastLat = pointLat;
                    lastLng = pointLng;


                    // For example, 1534.567 m rounds to 1534.57, which is over 1000, so it is
                    // shown as 1534.57/1000 rounded to 2 places, 1.53 千米. A total of 850.2 m is
                    // shown as 850.2 米.
                    double tempDistance=MathUtils.round(totalDistance,2);

                    if (tempDistance> 1000) {
                        tempDistance=MathUtils.round(((float) tempDistance /1000), 2);
                        tvDistance.setText(tempDistance +  "千米");
                    } else {
                        tvDistance.setText(tempDistance + "米");
                    }

                    tvPoint.setText(points.size() + "");

                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    protected void initToolbar() {


        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);


        toolbar.inflateMenu(R.menu.area_test_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_history:
                        Intent intent = new Intent(GpsApplication.getContext(), AreaTestHistoryActivity.class);
                        // Request code 1 is the one onActivityResult checks before reading the
                        // chosen record.
                        startActivityForResult(intent, 1);
                        break;


                }
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing from this confirmation skips the stop handler, so the running
                // measurement is never written to the repository.
                if(isTesting){
                    new XPopup.Builder(AreaTestActivity.this)
                            .q(true)
                            .s(true)
                            .asConfirm("提示", "面积测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    }, null, false)
                            .E();
                }else{
                    finish();
                }

            }
        });

    }

    @Override
    protected String getTitleText() {
        return "面积测量";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_test;
    }


    public void initLocation() {

        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();

        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的

        LocationSettings settingsTemp = LocationSettings.getInstance(GpsApplication.getContext());
        // The setting is in seconds and the client takes milliseconds, so 2 becomes 2000.
        option.setScanSpan(settingsTemp.getScanInterval() * 1000);

        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setCoorType("bd09ll");

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        locationClient.setLocOption(option);

        locationClient.registerLocationListener(locationListener);


        // This notification is used when onSave runs the client in the foreground for a live run.
        // API 26 and up build it through a NotificationHelper instance, and older versions through
        // the static legacy builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(this);
            notification = notificationHelper.createBuilder(1).build();


        } else {

            notification = NotificationHelper.createLegacyBuilder(this, 1).build();


        }

        notification.defaults = Notification.DEFAULT_SOUND;

    }




    @Override
    public void onSave(AreaTestModel model) {



        // Reached through the popup that onClick registers this activity on.
        testModel=model;

        isTesting=true;


        lyStart.setVisibility(View.GONE);
        lyStop.setVisibility(View.VISIBLE);

        // Clearing the map removes the previous track, its markers and the dots left by earlier
        // fixes.
        baiduMap.clear();


        if(testModel.getTestStyle()==0){


            // The start marker goes at the latest fix. Before any fix has arrived, currentLat and
            // currentLng are still 0.
            MapDrawUtils.addStartEndMarkers(baiduMap,new LatLng(currentLat, currentLng),null);

            // The listener stops the client after the first fix, so a live run starts it again,
            // this time in the foreground with notification id 1.
            locationClient.enableLocInForeground(1,notification);
            locationClient.start();
        }else{
            showToast("请在地图中手动点击选择测量坐标");
        }



    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode,resultCode,intent);


        // Request 1 comes from the history menu. Result code 1 carries the chosen AreaTestModel
        // under "bean".
        if(requestCode==1){
            if(resultCode==1){
                AreaTestModel tempModel= (AreaTestModel) intent.getSerializableExtra("bean");



                // The points are stored as a JSON array of LatLngDto, in the form the stop handler
                // writes.
                List<LatLngDto> listLocations = JSON.parseObject(tempModel.getPoints(), new TypeReference<ArrayList<LatLngDto>>(){});

                List<LatLng> tempPoints=new ArrayList<>();//用来绘制覆盖物的位置列表
                for(LatLngDto dto:listLocations){
                    LatLng tempLatlng=new LatLng(dto.latitude,dto.longitude);
                    tempPoints.add(tempLatlng);
                }

                baiduMap.clear();


                MapDrawUtils.drawLines(baiduMap, tempPoints, false, GpsApplication.getContext());
                MapDrawUtils.zoomToPoints(baiduMap, tempPoints);


                // The distance comes from the stored record, but the area below is recomputed from
                // the points.
                float tempDistance = tempModel.getDistance();
                if (tempDistance > 1000) {
                    tvDistance.setText(MathUtils.round((tempDistance / 1000), 2) + "km");
                } else {
                    tvDistance.setText(MathUtils.round(tempDistance, 2) + "m");
                }


                totalArea=MapDrawUtils.calculateArea(tempPoints);
                tvArea.setText(totalArea+ " ㎡ , " + AreaFormatter.squareMetersToMu((float) totalArea) + " 亩");


            }

        }


    }

    @Override
    public void onBackPressed() {

        // Same guard as the toolbar navigation: leaving during a run discards it unless stop was
        // pressed first.
        if(isTesting){
            new XPopup.Builder(this)
                    .q(true)
                    .s(true)
                    .asConfirm("提示", "面积测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                            "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }, null, false)
                    .E();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


            case R.id.ly_location: {

                // Each press moves to the next mode: normal, then following (the map is also laid
                // flat with overlook 0), then compass, then normal again. The label and icon
                // change with it.
                if (locationState == 0) {
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.overlook(0);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    locationState = 1;

                    tvLocation.setText("跟随");
                    ivLocation.setImageResource(R.drawable.icon_up);

                } else if (locationState == 1) {


                    locationMode = MyLocationConfiguration.LocationMode.COMPASS;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));

                    locationState = 2;
                    tvLocation.setText("罗盘");
                    ivLocation.setImageResource(R.drawable.icon_compass);

                } else if (locationState == 2) {

                    locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));

                    locationState = 0;
                    tvLocation.setText("定位");
                    ivLocation.setImageResource(R.drawable.icon_location);
                }

                break;
            }

            case R.id.ly_layer: {

                new XPopup.Builder(this)
                        .q(true)
                        .asCenterList("请选择图层",
                                new String[]{"百度矢量图", "百度卫星图"},
                                null, mapTypeIndex,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {


                                        // The chosen index is stored so the popup opens on this
                                        // row next time.
                                        if (position == 0) {
                                            mapTypeIndex = 0;
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                                        } else if (position == 1) {
                                            mapTypeIndex = 1;
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                                        }

                                    }
                                })
                        .E();
                break;
            }

            case R.id.ly_add: {

                MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
                baiduMap.setMapStatus(u);
                break;
            }

            case R.id.ly_reduce: {
                MapStatusUpdate u2 = MapStatusUpdateFactory.zoomOut();
                baiduMap.setMapStatus(u2);
                break;
            }

            case R.id.ly_start: {

                // The activity is the popup's save listener, so confirming the popup calls onSave.
                AreaTestAddBottomPop bottomPop=new AreaTestAddBottomPop(this);
                bottomPop.setOnPopSaveListener(this);
                new XPopup.Builder(GpsApplication.getContext())
                        .l(Boolean.FALSE)
                        .asCustom(bottomPop)
                        .E();
                break;
            }
            case R.id.ly_stop: {

                isTesting=false;
                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);

                // Only live runs started the client in the foreground, so only they release it
                // here.
                if(testModel.getTestStyle()==0){

                    locationClient.disableLocInForeground(true);
                    locationClient.stop();


                }

                // A run with no points saves nothing, but the counters below are still reset.
                if(points.size()>0){


                    // The end marker uses the last point, which must be read before points.clear()
                    // below.
                    MapDrawUtils.addStartEndMarkers(baiduMap,null,points.get(points.size()-1));


                    testModel.setArea((float) totalArea);
                    testModel.setDistance((float) totalDistance);
                    testModel.setCreateTime(new Date());
                    testModel.setEndTime(new Date());

                    List<LatLngDto> listTemp=new ArrayList<>();

                    for(LatLng temp:points){
                        LatLngDto dto=new LatLngDto(temp.latitude,temp.longitude);
                        listTemp.add(dto);
                    }

                    // Round-trips the list through fastjson to get the JSON array text that
                    // onActivityResult parses back later.
                    testModel.setPoints(JSON.parseArray(JSON.toJSONString(listTemp)).toJSONString());


                    points.clear();

                    AreaTestRepository.getInstance().save(testModel);
                }


                // totalArea is left as it is. The next run's first point recomputes it from the
                // emptied list.
                totalDistance = 0;
                pointLat = 0;
                pointLng = 0;
                lastLat = 0;
                lastLng = 0;
                // The next run's first fix then resets lastLat and lastLng to itself, so its first
                // step adds 0 rather than the distance from 0,0 set just above.
                isFirstLocate=true;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        mMapView.onDestroy();
        // Setting the view to null makes later location callbacks do nothing, since
        // onReceiveLocation checks mMapView first.
        mMapView = null;

        locationClient.disableLocInForeground(true);

        // The listener is removed before stop, so no fix reaches the destroyed views.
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



    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[0];
        // Changes of 1 degree or less are ignored. With lastHeading at 90.0, a reading of 90.6 is
        // dropped, while 91.2 sets heading to 91 and becomes the new reference.
        if(Math.abs(x - this.lastHeading.doubleValue()) > 1.0D) {
            this.heading = (int)x;
            // Uses the position of the latest location fix so the marker stays where it is.
            this.locationData = (new MyLocationData.Builder()).accuracy(this.accuracy).direction((float)this.heading).latitude(currentLat).longitude(currentLng).build();
            this.baiduMap.setMyLocationData(this.locationData);
            this.lastHeading = Double.valueOf(x);
        }
    }



    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    class AreaTestLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mMapView != null) {
                currentLat = bdLocation.getLatitude();
                currentLng = bdLocation.getLongitude();
                MyLocationData locData = new MyLocationData.
                        Builder().accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();

                baiduMap.setMyLocationData(locData);

                // Only the first fix after launch, or the first after a stop, centres the map at
                // zoom 18 and seeds lastLat and lastLng.
                if (isFirstLocate) {
                    isFirstLocate = false;

                    LatLng p = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    lastLat=bdLocation.getLatitude();
                    lastLng=bdLocation.getLongitude();


                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(p).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    // Stops updates after centring unless a live run is active; a live run
                    // restarts the client in onSave.
                    if (!isTesting || testModel.getTestStyle() != 0) { locationClient.stop(); }

                }


                // Every fix leaves a dot overlay, whether or not a run is active. The clear in
                // onSave removes the dots.
                LatLng p = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                DotOptions dotOptions = new DotOptions()
                        .center(p)
                        .color(0xAAA9A9A9);

                baiduMap.addOverlay(dotOptions);


                StringBuffer sb = new StringBuffer(256);
                sb.append("Latitude:")
                        .append(bdLocation.getLatitude())
                        .append("Longitude")
                        .append(bdLocation.getLongitude() + "\n");

                tvLatlng.setText(bdLocation.getLatitude() + "，" + bdLocation.getLongitude());


                // On the first fix of a run after a stop, lastLat and lastLng were just set to
                // this same point, so the step added below is 0.
                if(isTesting){


                    LatLng latLng= new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());

                    points.add(latLng);


                    MapDrawUtils.drawLines(baiduMap, points, true, GpsApplication.getContext());

                    // The map refits to all points after every fix, unlike the tap path, which
                    // leaves the view alone.
                    MapDrawUtils.zoomToPoints(baiduMap, points);


                    pointLat = bdLocation.getLatitude();

                    pointLng = bdLocation.getLongitude();


                    totalDistance  += GeoUtils.getDistance(lastLat, lastLng, pointLat, pointLng);

                    totalArea=MapDrawUtils.calculateArea(points);
                    tvArea.setText(totalArea+ " ㎡ , " + AreaFormatter.squareMetersToMu((float) totalArea) + " 亩");

                    lastLat = pointLat;
                    lastLng = pointLng;


                    // Same rounding and unit switch as the tap path, for example 1534.567 m shown
                    // as 1.53 千米.
                    double tempDistance=MathUtils.round(totalDistance,2);

                    if (tempDistance> 1000) {
                        tempDistance=MathUtils.round(((float) tempDistance /1000), 2);
                        tvDistance.setText(tempDistance +  "千米");
                    } else {
                        tvDistance.setText(tempDistance + "米");
                    }


                }



            }


        }

    }
}
