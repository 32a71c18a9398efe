/*
 * Records a walked or driven route on a map: while a run is active, each periodic location fix is
 * added to a track, drawn, and used to update the distance, speed, altitude and point-count
 * readouts. A run starts only when the bottom popup calls save(), and it ends through the stop
 * button, which turns the collected points and altitudes into a LineFollowModel and hands it to
 * the repository. The location listener, the orientation sensor callback and the click handler all
 * share the tracking flag, the point lists and the last and recorded coordinate fields, so
 * changing one path means checking the others. A past track picked in the history screen comes
 * back through onActivityResult and is drawn without being recorded.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.app.Notification;
import android.content.Context;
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
import com.lorberio.gpstoolkit.bean.LineFollowModel;
import com.lorberio.gpstoolkit.util.ChronoUtil;
import com.lorberio.gpstoolkit.util.GeoUtils;
import com.lorberio.gpstoolkit.util.MapDrawUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.NotificationHelper;
import com.lorberio.gpstoolkit.util.ActivityUtils;
import com.lorberio.gpstoolkit.util.TimeUtil;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 线路跟踪，每隔一段时间自动获取位置，记录到地图
 */
public class LineFollowActivity extends BaseActivity implements SensorEventListener, LineFollowAddBottomPop.OnPopSaveListener {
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
    @BindView(R.id.ly_start)
    LinearLayout lyStart;
    @BindView(R.id.ly_stop)
    LinearLayout lyStop;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(2131230814)
    MapView mMapView;
    private BaiduMap baiduMap;
    private NotificationHelper notificationBuilder;
    private LocationClient locationClient;
    private Notification notification;
    /**
     * Cycles 0 → 1 → 2 → 0 on each tap of the location button, selecting the FOLLOWING, COMPASS
     * and NORMAL display modes in turn.
     */
    int locationStep = 0;
    /**
     * Index of the chosen map layer, passed back to the layer popup as its pre-selected entry.
     */
    int mapTypeIndex = 0;
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Azimuth of the last heading pushed to the map; onSensorChanged compares new readings against
     * it.
     */
    private Double lastDirection = 0D;
    private int direction = 0;
    private MyLocationConfiguration.LocationMode locationMode;
    private MyLocationData locationData;
    private float accuracy;
    private SensorManager sensorManager;
    /**
     * True until a fix has centred the map and seeded lastLatitude/lastLongitude; stop sets it
     * back to true so the next run measures its first segment from a real position.
     */
    private boolean firstFix = true;
    private boolean autoFollow = true;
    /**
     * trackPoints and altitudes are filled together, so index i of altitudes is the altitude
     * reported with point i; stop relies on both being non-empty or both empty.
     */
    List<LatLng> trackPoints = new ArrayList<>();
    List<Double> altitudes = new ArrayList<>();

    @Override
    protected void initWindow(Bundle state) {
        super.initWindow(state);
        // Turns off the base class's status bar and title handling before the status bar is set up
        // here.
        statusBarEnabled = false;
        titleEnabled = false;
        ActivityUtils.setupStatusBar(this);
    }

    @Override
    protected void initMapAndSensor() {
        // The order matters: baiduMap must exist before initLocation uses it, and initLocation
        // must create locationClient before start() is called.
        super.initMapAndSensor();
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Orientation readings arrive in onSensorChanged at UI rate and rotate the location
        // marker.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        initLocation();
        locationClient.start();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Each clickable panel is routed to onClick below, which dispatches by view id.
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);
    }


    @Override
    protected String getTitleText() {
        return "线路跟踪";
    }

    @Override
    protected void initToolbar() {
        // Tints the stock back arrow white so it shows on the toolbar.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        toolbar.inflateMenu(R.menu.map_lineplan_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the history list with request code 1; onActivityResult only reacts to this
                // code together with result code 1.
                if (item.getItemId() == R.id.menu_home) {
                    Intent intent = new Intent(GpsApplication.getContext(), LineFollowHistoryActivity.class);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a run is active, leaving asks for confirmation, and confirming finishes
                // without saving, because the record is written only in the stop branch of
                // onClick.
                if (tracking) {
                    new XPopup.Builder(LineFollowActivity.this)
                            .q(true)
                            .s(true)
                            .asConfirm("提示", "线路跟踪正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                                    "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LineFollowActivity.this.finish();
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
     * 设置定位相关配置
     */
    public void initLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // The scan interval is stored in seconds and the client expects milliseconds, so for
        // example 5 seconds becomes 5000.
        option.setScanSpan(LocationSettings.getInstance(GpsApplication.getContext()).getScanSeconds() * 1000);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true); //打开 GPS
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // The notification built here is the one save() hands to enableLocInForeground, so
        // location keeps running in the foreground during a run; it is built one way on Android O
        // and later and another way on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationHelper(LineFollowActivity.this);
            notification = notificationBuilder.createBuilder(2).build();
        } else {
            notification = NotificationHelper
                    .createCompatBuilder(LineFollowActivity.this, 2)
                    .build();
        }
        notification.defaults = Notification.DEFAULT_SOUND;
    }

    /**
     * Handles every fix from locationClient, both the single positioning fix taken while idle and
     * the repeated fixes during a run.
     */
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapView is set to null in onDestroy, so a fix that arrives after destruction is
            // ignored here.
            if (null == bdLocation || mMapView == null)
                return;
            // Kept so the heading updates in onSensorChanged and the start marker in save() use
            // the latest position.
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);
            // On the first fix the map is centred at zoom 18 and the previous-point fields are
            // seeded, so the first tracked segment is measured from here and not from 0,0; when
            // idle the client is then stopped so that only one fix is taken.
            if (firstFix) {
                firstFix = false;
                LatLng cenpt = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                lastLatitude = bdLocation.getLatitude();
                lastLongitude = bdLocation.getLongitude();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(cenpt).zoom(18F);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                if (!tracking) {
                    locationClient.stop();
                }
            }
            LatLng myPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            // A grey dot is left at every fix, whether or not a run is active.
            DotOptions dotOptions = new DotOptions().center(myPosition).color(0xAAA9A9A9);
            baiduMap.addOverlay(dotOptions);
            StringBuffer buffer = new StringBuffer(256);
            buffer.append("Latitude:").append(bdLocation.getLatitude());
            buffer.append("Longitude").append(bdLocation.getLongitude() + "\n");
            tvLatlng.setText(bdLocation.getLatitude() + "，" + bdLocation.getLongitude());
            // During a run the fix is appended to the track, and the whole polyline is redrawn and
            // re-fitted to the view.
            if (tracking) {
                LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                trackPoints.add(point);
                altitudes.add(bdLocation.getAltitude());
                MapDrawUtils.drawTrack(baiduMap, trackPoints, true, GpsApplication.getContext());
                MapDrawUtils.zoomToPoints(baiduMap, trackPoints);
                tvPoint.setText(trackPoints.size() + "");
                tvHeight.setText(MathUtils.round((float) bdLocation.getAltitude(), 1) + "米");
                recordedLatitude = bdLocation.getLatitude();
                recordedLongitude = bdLocation.getLongitude();
                // Adds only the segment from the previous point to this fix; the first tracked fix
                // after a reset adds 0 because the first-fix branch just set the previous point to
                // the same position.
                totalDistance += GeoUtils.distance(lastLatitude,
                        lastLongitude,
                        recordedLatitude,
                        recordedLongitude);
                // The average is derived from the accumulated distance and the elapsed chronometer
                // time.
                double avgSpeed = ChronoUtil.averageSpeed(totalDistance, chronometer);
                tvSpeed.setText("瞬:" + MathUtils.round(bdLocation.getSpeed(), 1) + ", 均:" + MathUtils.round((float) avgSpeed, 1));
                // This fix becomes the start of the next segment.
                lastLatitude = recordedLatitude;
                lastLongitude = recordedLongitude;
                // The distance is shown in metres up to 1000 and in kilometres above that, for
                // example 1234.567 → 1234.57 → 1.23457 → 1.23 千米.
                double dis = MathUtils.round(totalDistance, 2);
                if (dis > 1000) {
                    dis = (float) dis / 1000.0f;
                    dis = MathUtils.round((float) dis, 2);
                    tvDistance.setText(dis + "千米");
                } else {
                    tvDistance.setText(dis + "米");
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // DATA_X of the orientation sensor is the azimuth in degrees.
        final double value = sensorEvent.values[SensorManager.DATA_X];
        // The heading marker is redrawn only when the azimuth moves more than 1 degree from the
        // last drawn heading, which limits map updates at UI sensor rate.
        if (Math.abs(value - lastDirection) > 1.0) {
            // The heading is truncated to whole degrees before it is given to the map.
            this.direction = (int) value;
            // This marker update uses the latitude and longitude of the last fix, so the marker
            // stays at the current position.
            locationData = new MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            baiduMap.setMyLocationData(locationData);
            lastDirection = value;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // FOLLOWING also resets the map tilt (overlook) to 0; the other two modes only swap
            // the configuration, label and icon.
            case R.id.ly_location://显示不同定位类型
                if (locationStep == 0) {
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    baiduMap.setMyLocationConfiguration(
                            new MyLocationConfiguration(locationMode, true, null));
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.overlook(0);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                    locationStep = 1;
                    tvLocation.setText("跟随");
                    ivLocation.setImageResource(R.drawable.navi_map_gps_locked);
                } else if (locationStep == 1) {
                    locationMode = MyLocationConfiguration.LocationMode.COMPASS;
                    baiduMap.setMyLocationConfiguration(
                            new MyLocationConfiguration(locationMode, true, null));
                    locationStep = 2;
                    tvLocation.setText("罗盘");
                    ivLocation.setImageResource(2131165385);
                } else if (locationStep == 2) {
                    locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                    baiduMap.setMyLocationConfiguration(
                            new MyLocationConfiguration(locationMode, true, null));
                    locationStep = 0;
                    tvLocation.setText("定位");
                    ivLocation.setImageResource(R.drawable.navi_map_gps_open);
                }
                break;
            case R.id.ly_layer://选择地图图层信息
                // Selecting a layer stores its index so the popup opens on the same entry next
                // time.
                new XPopup.Builder(LineFollowActivity.this)
                        .q(true)
                        .e("请选择图层",
                                new String[]{"百度矢量图", "百度卫星图"},
                                null, mapTypeIndex,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (position == 0) {
                                            mapTypeIndex = 0;
                                            // 标准地图
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                                        } else if (position == 1) {
                                            mapTypeIndex = 1;
                                            // 卫星地图
                                            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                                        }
                                    }
                                })
                        .E();
                break;
            case R.id.ly_add://放大地图
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
                baiduMap.setMapStatus(mapStatusUpdate);
                break;
            case R.id.ly_reduce://缩小地图
                MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomOut();
                baiduMap.setMapStatus(mapStatusUpdate2);
                break;
            // Only opens the popup; tracking begins when the popup calls save() with the new
            // record.
            case R.id.ly_start://开始线路跟踪
                LineFollowAddBottomPop linePlanAddBottomPop = new LineFollowAddBottomPop(this);
                linePlanAddBottomPop.setOnPopSaveListener(this);
                new XPopup.Builder(GpsApplication.getContext())
                        .l(false)
                        .i(linePlanAddBottomPop)
                        .E();
                break;
            case R.id.ly_stop://停止线路跟踪
                // Swaps the stop button back for the start button and stops foreground location
                // and updates.
                tracking = false;
                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);
                locationClient.disableLocInForeground(true);
                locationClient.stop();
                // A run with no fixes saves nothing; otherwise the last point gets the end marker
                // and the record is filled from the collected lists.
                if (trackPoints.size() > 0) {
                    MapDrawUtils.addStartEndMarker(baiduMap, null, trackPoints.get(trackPoints.size()-1));
                    // max/min run over altitudes, which has one entry per point, so it is
                    // non-empty in this branch.
                    currentRecord.setHeightMax((float) MathUtils.max(altitudes));
                    currentRecord.setHeightMin((float) MathUtils.min(altitudes));
                    currentRecord.setDistance((float) totalDistance);
                    currentRecord.setCreateTime(new Date());
                    currentRecord.setEndTime(new Date());
                    List<LatLngDto> latLngDtos = new ArrayList<>();
                    for (LatLng p : trackPoints) {
                        latLngDtos.add(new LatLngDto(p.latitude, p.longitude));
                    }
                    // Stored as a JSON array of latitude/longitude objects, the same shape
                    // onActivityResult parses back into LatLngDto.
                    currentRecord.setPoints(JSON.parseArray(JSON.toJSONString(latLngDtos)).toJSONString());
                    // The lists are cleared only after the points string is built, so the next run
                    // starts with an empty track.
                    trackPoints.clear();
                    altitudes.clear();
                    AreaTestRepository.getInstance().saveLineFollow(currentRecord);
                }
                // Resets every running total and coordinate, and sets firstFix so the next fix
                // re-seeds the previous point.
                totalDistance = 0;
                recordedLatitude = 0;
                recordedLongitude = 0;
                lastLatitude = 0;
                lastLongitude = 0;
                firstFix = true;
                chronometer.stop();
                break;
        }
    }

    /**
     * The record of the current run, set by save() and filled and persisted by the stop branch.
     */
    LineFollowModel currentRecord;
    // 计算距离用的经纬度
    double latitude, longitude, lastLatitude, lastLongitude, recordedLatitude, recordedLongitude, totalDistance;
    /**
     * Read by the location listener, the back handlers and the first-fix branch to tell a run from
     * idle positioning.
     */
    boolean tracking;

    /**
     * 保存按钮
     */
    @Override
    public void save(LineFollowModel model) {
        ChronoUtil.startTiming(chronometer);
        currentRecord = model;
        tracking = true;
        lyStart.setVisibility(View.GONE);
        lyStop.setVisibility(View.VISIBLE);
        baiduMap.clear();
        MapDrawUtils.addStartEndMarker(baiduMap, new LatLng(latitude, longitude), null);
        locationClient.enableLocInForeground(1, notification);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and mMapView is set to null, so any fix still delivered
        // returns early in onReceiveLocation.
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
        // The map view needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_follow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A track chosen in the history screen: its points are parsed from JSON, drawn without
        // recording, and the view is fitted to them.
        if (requestCode == 1 && resultCode == 1) {
            LineFollowModel bean = (LineFollowModel) data.getSerializableExtra("bean");
            ArrayList<LatLngDto> topList = JSON.parseObject(bean.getPoints(), new TypeReference<ArrayList<LatLngDto>>() {
            });
            List<LatLng> points = new ArrayList<>();
            for (LatLngDto latLngDto : topList) {
                points.add(new LatLng(latLngDto.latitude, latLngDto.longitude));
            }
            baiduMap.clear();
            MapDrawUtils.drawTrack(baiduMap, points, false, GpsApplication.getContext());
            MapDrawUtils.zoomToPoints(baiduMap, points);
            float distance = bean.getDistance();
            // Saved distances use the same threshold, for example 850.456 → 850.46m and 2500 →
            // 2.5km.
            if (distance > 1000) {
                tvDistance.setText(MathUtils.round(distance / 1000.0f, 2) + "km");
            } else {
                tvDistance.setText(MathUtils.round(distance, 2) + "m");
            }
            // Speed is computed from the stored distance and the time between the record's start
            // and end times, not from the live chronometer.
            double speedPlan = ChronoUtil.computeSpeed((double) distance, TimeUtil.durationBetween(bean.getStartTime(), bean.getEndTime()));
            // Average speed is shown only for tracks longer than 100 after rounding. Distance stays
            // in metres, so the rounded value is compared in metres.
            if ((int) MathUtils.round((double) distance, 0) > 100) {
                tvSpeed.setText("平均:" + speedPlan);
            } else {
                tvSpeed.setText("平均: n/a ");
            }
            // Shows the stored duration as text in place of a running timer.
            chronometer.setText(TimeUtil.formatDuration(bean.getStartTime(), bean.getEndTime()));
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the toolbar back arrow: confirming leaves without saving the run in
        // progress.
        if (tracking) {
            if (tracking) {
                new XPopup.Builder(LineFollowActivity.this)
                        .q(true)
                        .s(true)
                        .asConfirm("提示", "线路跟踪正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                                "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LineFollowActivity.this.finish();
                                    }
                                }, null, false)
                        .E();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
