/*
 * Runs the line-following screen: it shows a map, lets the user switch basemaps and zoom, and
 * records a track through a bound LocationService. Pressing start opens a bottom pop whose save()
 * callback stores the LineFollowModel and binds and starts the service, and from then on each
 * onMeasureUpdate appends a Location, refreshes the readouts and redraws the whole polyline.
 * Pressing stop unbinds and stops the service, fills the model from the collected locations and
 * inserts it into the database when any arrived, then resets the screen. The recording flag,
 * serviceBound and serviceIntent together track whether a session is live.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.lorberio.gpstoolkit.R;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineFollowAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the LocationHelper callbacks for the locate button, and SaveListener so the start pop
 * can hand back the model to record.
 */
public class LineFollowMapActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, LineFollowAddBottomPop.SaveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.lyLocation)
    LinearLayout lyLocation;
    @BindView(R.id.lyLayer)
    LinearLayout lyLayer;
    @BindView(R.id.lyAdd)
    LinearLayout lyAdd;
    @BindView(R.id.lyReduce)
    LinearLayout lyReduce;
    @BindView(R.id.lyStart)
    LinearLayout lyStart;
    @BindView(R.id.lyStop)
    LinearLayout lyStop;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvLnglat)
    TextView tvLnglat;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.lyMapSource)
    LinearLayout lyMapSource;
    //广告条
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    /**
     * Centre used to build basemaps; taken from the 'loc' extra in history mode, otherwise set to
     * fixed fallback coordinates in initMapView().
     */
    LocationInfo startLocation;
    /**
     * Every Location received from the service during the current recording, in arrival order;
     * drawn as the track and cleared when stop saves it.
     */
    List<Location> locations = new ArrayList<>();
    /**
     * The single track polyline currently on the map, replaced on each update and removed on stop
     * or a new start.
     */
    GraphicsOverlay trackOverlay;
    /**
     * True from save() until stop; while true, leaving the screen asks for confirmation first.
     */
    boolean recording;
    LineFollowModel trackModel;
    /**
     * Latest cumulative distance reported by the service, shown with an m or Km unit; reset to 0
     * on stop.
     */
    double distance;
    /**
     * Position of the chosen basemap in the layer list, 0 vector or 1 satellite, so the dialog
     * reopens with it checked.
     */
    int mapLayerIndex = 0;
    /**
     * WGS 84 longitude/latitude (EPSG 4326), the reference for every track point.
     */
    private final SpatialReference spatialRef = SpatialReference.create(4326);

    /**
     * Ending a live recording here discards it: the service is unbound and stopped and the
     * activity finishes without the database insert that the stop button performs. With no
     * recording the screen simply closes.
     */
    private void showExitConfirm() {
        if (recording) {
            //弹窗提示
            new XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true).asConfirm("提示",
                    "线路跟踪正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                    "取消", "确定",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getContext().unbindService(serviceConnection);
                            serviceBound = false;
                            getContext().stopService(serviceIntent);
                            finish();
                        }
                    }, null, false).show();
        } else {
            finish();
        }
    }


    private LocationHelper locator;

    /**
     * Each call stops the previous LocationHelper and makes a new one.
     */
    private void startLocating() {
        //开始定位
        if (locator != null) {
            locator.stop();
        }
        // The new helper reports back through this activity's onLocationUpdate and
        // onSatellitesUpdate.
        locator = new LocationHelper(1, null, this);
        locator.setLocationCallback(this);
        locator.setSatelliteCallback(this);
        locator.start();
        // The GPS provider is checked only when the network is up, so an offline device gets the
        // toast and never the GPS dialog.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogHelper.showGpsDisabledDialog(getBaseActivity());
            }
        }
    }

    /**
     * Marker at the start location or the latest located position; save() removes it when
     * recording begins.
     */
    GraphicsOverlay centerOverlay;
    /**
     * Set when the launching intent carries a non-zero 'status'; startLocation then comes from the
     * 'loc' extra and a marker is placed on it.
     */
    boolean historyMode;
    private void initMapView() {
        if(AppConstants.adEnabled){
            lyMapSource.setVisibility(View.VISIBLE);
        }
        if (getIntent().getIntExtra("status", 0) != 0) {
            historyMode = true;
            startLocation = (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        // Covers both a normal launch and a history launch whose 'loc' extra is missing, so
        // startLocation is never null when the basemap is built.
        if (startLocation == null) {
            startLocation = new LocationInfo();
            startLocation.setLongitude(116.32f);
            startLocation.setLatitude(39.51f);
        }
        ArcGISMap basemap = BasemapFactory.vectorMap(startLocation,historyMode);

        mMapView.setMap(basemap);
        mMapView.setAttributionTextVisible(false);
        ArcGISRuntimeEnvironment.setLicense("ARCGIS_RUNTIME_LICENSE_PLACEHOLDER");
        //居中显示
        LatLngDto latLngDtoPoint = new LatLngDto(startLocation.getLatitude(), startLocation.getLongitude());
        // Only history mode marks the start point; a normal launch waits for the locate button.
        if (historyMode) {
            centerOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDtoPoint);
        }


    }

    private void initToolbar() {

        //设置返回按钮
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        //改变Drawable的颜色
        navigationIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(navigationIcon);
        //添加MenuItem
        toolbar.inflateMenu(R.menu.menu_map_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_list:
                        //跳转到数据管理界面
                        Intent intent = new Intent(getContext(), LineFollowListActivity.class);
                        // Opens the saved-track list with request code 1.
                        startActivityForResult(intent, 1);
                        break;
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

    }


    /**
     * Created on demand by bindTrackingService and nulled on stop, so each recording builds a
     * fresh intent.
     */
    Intent serviceIntent = null;
    /**
     * True only after bindService returned true; onDestroy checks it so it never unbinds a
     * connection that was not bound, which the platform rejects with an exception.
     */
    private boolean serviceBound = false;
    /**
     * On connect it registers a MeasureUpdateCallback with the service; from then on all track
     * data reaches the screen through that callback.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
            binder.getService().setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location location, double totalDistance, double speed) {
                    distance = totalDistance;
                    double dL = MathUtils.roundTo(totalDistance, 2);
                    String unit = "m";
                    // Rounded distances above 1000 are divided by 1000 and shown with the Km unit,
                    // so 2500 m appears as 2.5Km; the comparison is strict, so exactly 1000 still
                    // shows in m.
                    if (dL > 1000) {
                        dL = MathUtils.roundTo((float) dL / 1000, 2);
                        unit = "Km";
                    }
                    double altitude = location.getAltitude();
                    //取整
                    long l = (long) altitude;
                    tvHeight.setText(String.format(Locale.US, "%d", l) + " m");
                    tvDistance.setText(dL + unit);
                    tvSpeed.setText("" + MathUtils.roundTo(location.getSpeed(), 1));
                    tvLnglat.setText(CoordinateUtils.formatCoordinate((float) location.getLongitude()) + "," + CoordinateUtils.formatCoordinate((float) location.getLatitude()));
                    // The list grows for the whole session, and its size is the point count shown.
                    locations.add(location);
                    tvPoint.setText(String.valueOf(locations.size()));
                    // The polyline is rebuilt from all collected locations on every update; the
                    // old overlay is removed first so only one track stays on the map.
                    PointCollection pains1 = new PointCollection(spatialRef);
                    locations.forEach(item -> pains1.add(new Point(item.getLongitude(), item.getLatitude())));
                    MapGraphics.removeOverlay(mMapView, trackOverlay);
                    trackOverlay = MapGraphics.addPolyline(getContext(), mMapView, pains1, (float) distance, R.color.colorAccent, false);

                }


            });


        }


        // Nothing is done on disconnect; serviceBound changes only on the explicit unbind paths.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Handles fixes from the locate button's LocationHelper, not from the recording service: it
     * places a marker and logs the position, skipping updates StringUtils.isEmpty reports as
     * empty.
     */
    @Override
    public void onLocationUpdate(LocationInfo locationInfo) {
        if(!StringUtils.isEmpty(locationInfo)){
            float dLongitude = locationInfo.getLongitude();
            float dLatitude = locationInfo.getLatitude();
            // The coordinate setting picks a conversion: 1 applies toGcj02, 2 applies toBd09, any
            // other value keeps the raw values. Both converters take latitude first and return
            // latitude at index 0.
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                double[] doubles1 = CoordinateConverter.toGcj02((float) dLatitude, (float) dLongitude);
                dLatitude = (float) doubles1[0];
                dLongitude = (float) doubles1[1];

            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                double[] doubles1 = CoordinateConverter.toBd09((float) dLatitude, (float) dLongitude);
                dLatitude = (float) doubles1[0];
                dLongitude = (float) doubles1[1];
            }
            Point launchPoint = new Point(dLongitude, dLatitude, SpatialReference.create(4326));

            if (mMapView != null) {
                //居中显示
                LatLngDto latLngDtoPoint = new LatLngDto(locationInfo.getLatitude(), locationInfo.getLongitude());
                centerOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDtoPoint);
            }

            // Logs the possibly converted values, longitude first.
            AppLog.logDebug("lat  lng", String.format("%s\n%s", dLongitude, dLatitude));
        }
    }

    /**
     * Turns off the base activity's status bar and title handling and makes the status bar
     * transparent.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;
        StatusBarUtils.setTransparent(this);


    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every control button routes to onClick below.
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        initToolbar();
        //初始化地图
        initMapView();
    }

    /**
     * Back behaves like the toolbar's back arrow, so a live recording asks before it is discarded.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();

    }

    /**
     * Satellite data is not used here; the method only fulfils LocationHelper.SatelliteListener.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> sats) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lyLocation:
                startLocating();
                break;
            case R.id.lyLayer://请选择图层
                // The list preselects mapLayerIndex; choosing an item replaces the whole map with
                // one from BasemapFactory built around startLocation.
                new XPopup.Builder(this).isDestroyOnDismiss(true).asCenterList("请选择图层",
                        new String[]{"矢量图", "卫星图"},
                        null, mapLayerIndex,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mapLayerIndex = position;
                                if (position == 0) {
                                    ArcGISMap basemap = BasemapFactory.vectorMap(startLocation,historyMode);
                                    mMapView.setMap(basemap);
                                } else if (position == 1) {

                                    ArcGISMap basemap = BasemapFactory.satelliteMap(startLocation,historyMode);
                                    mMapView.setMap(basemap);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.lyAdd:
                // getMapScale is a scale denominator, so halving it zooms in: 1:10000 becomes
                // 1:5000. The reduce button doubles it to zoom out.
                double mapScalePlus = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(mapScalePlus * 0.5);
                break;
            case R.id.lyReduce:
                double mapScaleReduce = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(mapScaleReduce * 2.0);
                break;
            // Recording does not begin here; it begins only when the pop calls save().
            case R.id.lyStart:
                //保存数据
                LineFollowAddBottomPop linePop = new LineFollowAddBottomPop(this);
                //设置popwindow事件
                linePop.setOnPopSaveListener(this);
                //弹出popview
                new XPopup.Builder(getContext()).dismissOnBackPressed(false).asCustom(linePop).show();
                break;
            case R.id.lyStop:
                // Tracking is shut down first, then the collected data is saved.
                getContext().unbindService(serviceConnection);
                serviceBound = false;
                getContext().stopService(serviceIntent);
                // Nothing is saved when no locations arrived; the max and min below rely on this,
                // since getAsDouble throws on an empty stream.
                if (locations.size() > 0) {
                    String id = TrackStatistics.generateUniqueId(getBaseActivity());
                    trackModel.setUuid(id);
                    trackModel.setUid("" + AppSettings.getInstance(getContext()).getUid());
                    trackModel.setDistance((float) distance);
                    trackModel.setHeightMax((float) locations.stream().mapToDouble(Location::getAltitude).max().getAsDouble());
                    trackModel.setHeightMin((float) locations.stream().mapToDouble(Location::getAltitude).min().getAsDouble());
                    // Creation and end time are both set to the moment stop is pressed.
                    trackModel.setCreateTime(new Date());
                    trackModel.setEndTime(new Date());
                    trackModel.setIsUpload("0");
                    List<LatLngDto> trackLatLngList2 = new ArrayList<>();
                    for (Location location : locations) {
                        LatLngDto latLngDto = new LatLngDto(location.getLatitude(),
                                location.getLongitude());
                        trackLatLngList2.add(latLngDto);
                    }
                    // The points are stored as a JSON array string of latitude/longitude objects,
                    // in the order the locations arrived.
                    trackModel.setPoints(JSON.parseArray(JSON.toJSONString(trackLatLngList2)).toJSONString());

                    // The list is cleared before the insert, so the next session starts empty.
                    locations.clear();
                    DatabaseManager.getInstance().insert(trackModel);
                }
                // Resets session state so the next start builds a new intent and counts distance
                // from zero.
                distance = 0;
                recording = false;
                serviceIntent = null;
                chronometer.stop();
                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);
                MapGraphics.removeOverlay(mMapView, trackOverlay);
                tvDistance.setText("0m");
                tvLnglat.setText("0,0");
                // Setting the base to now makes the chronometer read zero again.
                chronometer.setBase(SystemClock.elapsedRealtime());

                FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
                break;
        }

    }


    @Override
    protected String initTitle() {
        return "线路跟踪";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_map;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * The map view is paused before the activity's own pause and resumed after its resume, so its
     * rendering follows the visible lifecycle.
     */
    @Override
    protected void onPause() {
        mMapView.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.resume();
    }

    @Override
    protected void onDestroy() {
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
            getContext().stopService(serviceIntent);
        }
        if (locator != null) {
            locator.stop();
            locator = null;
        }
        // After dispose() the map view is not used again; it runs after the service and locator
        // are shut down.
        mMapView.dispose();
        super.onDestroy();
    }

    /**
     * Called by LineFollowAddBottomPop when the user confirms the start details; it keeps the
     * model that stop will fill and save, swaps start for stop, starts the chronometer, clears the
     * start marker and any earlier track, and binds the service.
     */
    @Override
    public void save(LineFollowModel trackModel) {
        //保存数据
        this.trackModel = trackModel;
        this.recording = true;
        this.lyStart.setVisibility(View.GONE);
        this.lyStop.setVisibility(View.VISIBLE);
        ChronometerUtils2.start(this.chronometer);
       MapGraphics.removeOverlay(mMapView, centerOverlay);

        recording = true;
        this.trackModel = trackModel;
        tvLnglat.setText("0,0");
        ChronometerUtils2.start(chronometer);
        // 绑定Service以接收位置更新
        bindTrackingService();
        MapGraphics.removeOverlay(mMapView, trackOverlay);
    }

    /**
     * Reuses serviceIntent within a session and creates it with the 'type' extra when none exists;
     * both binding and starting are used, and a started service keeps running until stopService.
     */
    private void bindTrackingService() {
        if(serviceIntent == null){
            serviceIntent = new Intent(this, LocationService.class);
            serviceIntent.putExtra("type", "12");
        }

        // A false result still leaves the service started.
        serviceBound = getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);
    }
}
