/*
 * Shows the device's position on a Baidu map and fills panels with altitude, direction, an
 * estimated pressure, speed and coordinates from each location fix. initView registers the
 * orientation sensor, then builds the location client through initLocation and starts it. After
 * that, LocationReceiver handles each fix and onSensorChanged redraws the marker's heading. Both
 * write the shared latitude, longitude and accuracy fields and push them into the map's location
 * data. The toolbar buttons cycle the follow mode, zoom the map and switch layers; onSave clears
 * the map and either turns on foreground locating or asks for a manual point. onDestroy releases
 * the sensor, map and client.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.app.Notification;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lorberio.gpstoolkit.config.LocationSettings;
import com.lorberio.gpstoolkit.bean.LineTestModel;
import com.lorberio.gpstoolkit.utils.MapDrawUtils;
import com.lorberio.gpstoolkit.utils.MathUtils;
import com.lorberio.gpstoolkit.utils.NotificationHelper;
import com.lorberio.gpstoolkit.utils.ActivityUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HeightTestActivity extends BaseActivity implements SensorEventListener, LineTestAddBottomPop.OnSaveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_location)
    LinearLayout lyLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ly_layer)
    LinearLayout lyLayer;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_reduce)
    LinearLayout lyReduce;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_height_unit)
    TextView tvHeightUnit;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.mMapView)
    MapView mMapView;
    double firstLatitude;
    double firstLongitude;
    double lastLatitude;
    double lastLongitude;
    /**
     * Mode of the location button: 0 normal, 1 following, 2 compass, advanced by each ly_location
     * click.
     */
    int locationState = 0;
    /**
     * Chosen layer, 0 vector and 1 satellite; it is set in the layer list callback and passed back
     * in each time the list is built.
     */
    int mapType = 0;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    private SensorManager sensorManager;
    double altitude;//海拔测量
    private MyLocationData locationData;
    /**
     * Created with the field so the same instance is registered in initLocation and unregistered
     * in onDestroy.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Written by LocationReceiver and read by onSensorChanged, so sensor redraws reuse the
     * accuracy of the latest fix.
     */
    private float accuracy;
    /**
     * Azimuth of the last marker redraw; starting at 0, the first reading more than one degree
     * away from 0 draws at once.
     */
    private Double lastHeading = (double) 0;
    private int heading = 0;
    /**
     * Latitude and longitude of the latest fix, copied in by LocationReceiver; they stay 0 until
     * the first fix arrives.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * True until the first fix, which is the only one that recentres and zooms the map.
     */
    private boolean firstFix = true;
    private boolean locationReady = true;
    /**
     * Both are set only by onSave.
     */
    LineTestModel testModel;
    boolean testStarted;
    private Notification notification;
    private NotificationHelper notificationHelper;
    double curLatitude;
    double curLongitude;
    List<LatLng> trackPoints = new ArrayList<>();

    @Override
    protected void initWindow(Bundle savedInstanceState) {
        super.initWindow(savedInstanceState);
        fullScreen = false;
        translucentStatus = false;
        ActivityUtils.applyWindowStyle(this);

    }

    @Override
    protected void initView() {
        super.initView();
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The orientation sensor reports at UI rate until onDestroy unregisters this listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        // Must run before start, because initLocation is what creates locationClient.
        initLocation();
        locationClient.start();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);

    }

    @Override
    protected void initToolbar() {
        Drawable arrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints the back arrow's opaque pixels white and keeps its shape.
        arrow.setColorFilter(getResources().getColor(R.color.app_color_white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(arrow);
    }

    public void initLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // The interval setting is multiplied by 1000 because setScanSpan takes milliseconds; a
        // setting of 3 gives a fix every 3000 ms.
        option.setScanSpan(LocationSettings.getInstance(GpsApplication.a()).getScanInterval() * 1000);
        // Baidu map overlays use bd09ll coordinates, so fixes in this type plot without any
        // conversion.
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // Notification channels exist only from Android O, so older versions build the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(this);
            Notification.Builder builder = notificationHelper.getChannelNotification(0);
            notification = builder.build();
        } else {
            notification = NotificationHelper.getCompatNotification(this, 0).build();
        }
        // This notification is later handed to enableLocInForeground in onSave.
        notification.defaults = Notification.DEFAULT_SOUND;

    }

    @Override
    public void onSave(LineTestModel testModel) {
        this.testModel = testModel;
        testStarted = true;
        // Removes every overlay, including the dots LocationReceiver adds for each fix.
        baiduMap.clear();
        if (testModel.getTestStyle() == 0) {
            // Test style 0 keeps locating in the foreground under notification id 1, then starts
            // the client again.
            locationClient.enableLocInForeground(1, notification);
            locationClient.start();
        } else {
            // 地图选点，手动获取测量坐标
            showToast("请在地图中手动点击选择测量坐标");
        }
    }


    @Override
    protected String getTitleText() {
        return "海拔测量";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_height_test;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_location:
                // Cycles the button through three states, 0 to 1 to 2 and back to 0; the way back
                // to 0 returns the map to NORMAL mode.
                if (locationState == 0) {
                    //定位图标样式
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));
                    MapStatus mapStatus = new MapStatus.Builder().overlook(0).build();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                    locationState = 1;
                    tvLocation.setText("跟随");
                    ivLocation.setImageResource(R.mipmap.location_follow);
                } else if (locationState == 1) {
                    locationMode = MyLocationConfiguration.LocationMode.COMPASS;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));
                    locationState = 2;
                    tvLocation.setText("罗盘");
                    ivLocation.setImageResource(R.mipmap.location_compass);
                } else if (locationState == 2) {
                    locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));
                    locationState = 0;
                    tvLocation.setText("定位");
                    ivLocation.setImageResource(R.mipmap.location_common);
                }
                break;
            case R.id.ly_add:
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
                // setMapStatus applies the zoom step at once, without animation.
                baiduMap.setMapStatus(zoomIn);
                break;
            case R.id.ly_reduce:
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
                baiduMap.setMapStatus(zoomOut);
                break;
            case R.id.ly_layer:
                // Opens a single-choice list of the two layers, passing the current mapType; the
                // callback receives the chosen position.
                new com.lxj.xpopup.a.a_2(this)
                        .q(true)
                        .e("请选择图层", new String[]{"百度矢量图", "百度卫星图"}, null, mapType, new f_2() {
                            @Override
                            public void a(int position, String text) {
                                if (position == 0) {//矢量图
                                    mapType = 0;
                                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                                } else if (position == 1) {//卫星图
                                    mapType = 1;
                                    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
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
        // Sensor events stop first, so onSensorChanged cannot call baiduMap after the map is
        // destroyed.
        sensorManager.unregisterListener(this);
        //销毁前释放地图组件
        mMapView.onDestroy();
        // With mMapView null, onReceiveLocation ignores any fix that still arrives before the
        // client stops below.
        mMapView = null;
        locationClient.disableLocInForeground(true);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to receive the activity's pause and resume calls itself.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, DATA_X is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The change is measured from the last drawn reading: after 90.0, a reading of 90.6 is
        // skipped, while 91.5 redraws with heading 91.
        if (Math.abs(x - lastHeading) > 1.0) {
            heading = (int) x;
            // Uses the latitude and longitude fields, which the location receiver assigns, so
            // until the first fix the marker built here sits at 0,0.
            locationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(heading)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();

            baiduMap.setMyLocationData(locationData);

            // Updated only when the marker was redrawn, so the threshold compares against the
            // last drawn reading.
            lastHeading = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Receives each fix. It shows the fix on the map and fills the altitude, direction, pressure,
     * speed and coordinate panels.
     */
    class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes that arrive after onDestroy set mMapView to null are dropped here.
            if (bdLocation != null && mMapView != null) {
                curLatitude = bdLocation.getLatitude();//纬度
                curLongitude = bdLocation.getLongitude();//经度
                // Copied into the shared fields so that later sensor redraws keep the marker at
                // this position.
                latitude = curLatitude;
                longitude = curLongitude;
                accuracy = bdLocation.getRadius();

                // The marker uses the fix's own direction until the next sensor redraw past the
                // threshold replaces it with the compass heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())//定位精度值(单位是米)
                        .direction(bdLocation.getDirection())//行进方向值(单位是度)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();

                baiduMap.setMyLocationData(locData);
                if (firstFix) {
                    firstFix = false;
                    // Centres on the first fix at zoom 18 and records where measuring began.
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());//latlng 为中心点的坐标
                    firstLatitude = bdLocation.getLatitude();
                    firstLongitude = bdLocation.getLongitude();
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);

                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                // Adds a dot for every fix, so the dots pile up along the path until onSave clears
                // the map.
                DotOptions dotOptions = new DotOptions()
                        .center(latLng)
                        .color(0xAAA9A9A9);
                baiduMap.addOverlay(dotOptions);
                StringBuffer sb = new StringBuffer(256);
                sb.append("Latitude:").append(bdLocation.getLatitude()).append("Longitude")
                        .append(bdLocation.getLongitude() + "\n");

                lastLatitude = bdLocation.getLatitude();
                lastLongitude = bdLocation.getLongitude();
                //测量
                //海拔
                altitude = bdLocation.getAltitude();
                // Values above 1000 m are shown in kilometres: 1234.567 rounds to 1234.57, which
                // becomes 1.23457 and then 1.23. The division uses float after the cast, so the
                // last digits can drift slightly before rounding.
                double altitudeM = MathUtils.round(altitude, 2);
                if (altitudeM > 1000) {
                    double v = MathUtils.round((float) altitudeM / 1000, 2);
                    tvHeight.setText("" + v);
                    tvHeightUnit.setText("海拔（千米）");
                } else {
                    tvHeight.setText("" + altitudeM);
                    tvHeightUnit.setText("海拔（米）");
                }
                tvDirection.setText(MapDrawUtils.getDirectionText(bdLocation.getDirection()));
                // The pressure is computed from the GPS altitude by MapDrawUtils, not read from a
                // sensor.
                double pressure = MapDrawUtils.altitudeToPressure(altitude);
                tvPressure.setText(MathUtils.round(pressure, 2) + "kPa");
                tvSpeed.setText(MathUtils.round(bdLocation.getSpeed(), 2) + "m/s");

                // The N and E suffixes are added whatever the sign of the coordinates.
                tvLatlng.setText(bdLocation.getLatitude() + "N，" + bdLocation.getLongitude() + "E");
            }

        }
    }

}
