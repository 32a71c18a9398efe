/*
 * Drives a line-measurement screen on an ArcGIS map. The start button opens a bottom sheet whose
 * save callback begins a session; for test style 0, a bound and started LocationService then
 * streams fixes and the running distance back through a MeasureUpdateCallback. Each fix is
 * appended to locations, the whole path is redrawn as one polyline, and the distance and
 * coordinate labels are refreshed. The stop button releases the service and, when any point
 * exists, writes the points as JSON with the distance into the LineTestModel and inserts it into
 * the database, then resets the session. The measuring, serviceBound and serviceIntent fields are
 * set by save and bindLocationService and are checked by stop, exit confirmation and onDestroy
 * before the service is unbound or stopped.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineTestAddBottomPop;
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

/**
 * 线路测量
 */
public class LineMeasureMapActivity extends BaseActivity
        implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, LineTestAddBottomPop.SaveListener {
    /**
     * True when the activity was started with a non-zero "status" extra. In that case it keeps the
     * passed location, shows a marker there, and is handed to BasemapFactory for every basemap it
     * builds.
     */
    boolean fromHistory;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    @BindView(R.id.lyMapSource)
    LinearLayout lyMapSource;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    LocationInfo location;
    boolean measuring; // 是否正在测量中
    LineTestModel lineTest; // 当前测量记录
    double distance; // 距离
    /**
     * Holds the single polyline for the current session. It is removed and replaced on every
     * measurement update, and removed again on stop.
     */
    GraphicsOverlay pathOverlay;
    /**
     * Latest marker overlay added by initMap or onLocationUpdate. save() removes the one
     * referenced here when a session starts.
     */
    GraphicsOverlay markerOverlay;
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
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvLnglat)
    TextView tvLnglat;
    /**
     * Created by startLocating to feed onLocationUpdate; onDestroy stops it and clears the
     * reference.
     */
    private LocationHelper locator;

    /**
     * WGS84 geographic reference (WKID 4326) used for path points, which are given as longitude
     * and latitude in degrees.
     */
    private final SpatialReference spatialReference = SpatialReference.create(4326);
    /**
     * Result of the last bindService call. Each unbind site checks it and then resets it, so
     * unbinding happens only while a connection is recorded.
     */
    private boolean serviceBound = false;

    /**
     * Created lazily in bindLocationService and set back to null on stop, so the next session
     * builds a fresh intent.
     */
    Intent serviceIntent = null; // 定位服务用的Intent

    // 当前保存点
    List<Location> locations = new ArrayList<>();

    // 当前图层：0 矢量图，1 卫星图
    int mapType = 0;

    // 底部面板保存回调
    @Override
    public void save(LineTestModel lineTest) {
        // Starts a session. For every test style the timer runs and the start button is swapped
        // for stop, but only style 0 binds the location service and clears the previous path;
        // other styles only show a hint to pick points on the map.
        this.lineTest = lineTest;
        measuring = true;
        lyStart.setVisibility(View.GONE);
        lyStop.setVisibility(View.VISIBLE);
        ChronometerUtils2.start(chronometer); // 开始计时
        // The marker from locating or history is cleared so that only the path is drawn while
        // measuring.
        MapGraphics.removeOverlay(mMapView, markerOverlay);
        if (lineTest.getTestStyle() == 0) {
            measuring = true;
            this.lineTest = lineTest;
            tvLnglat.setText("0,0");
            ChronometerUtils2.start(chronometer); // 开始计时
            // Distance and points arrive later through serviceConnection, once the binding
            // completes.
            bindLocationService();
            MapGraphics.removeOverlay(mMapView, pathOverlay);
        } else {
            showToast("请在地图中手动点击选择测量坐标");
        }
    }

    // 退出确认对话框
    private void confirmExit() {
        // Leaving mid-session asks for confirmation. Cancelling does nothing; confirming stops the
        // service and finishes without writing lineTest to the database.
        if (measuring) {
            new XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true)
                    .asConfirm("提示", "线路测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮", "取消", "确定", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (serviceBound) {
                                getContext().unbindService(serviceConnection);
                                serviceBound = false;
                            }
                            if (serviceIntent != null)
                                getContext().stopService(serviceIntent);
                            finish();

                        }
                    }, null, false).show();
        } else {
            finish();
        }
    }

    // 开启定位
    private void startLocating() {
        // A new helper is created on every press of the location button; the earlier one is
        // stopped first.
        if (locator != null) {
            locator.stop();
        }
        locator = new LocationHelper(1, null, this);
        locator.setLocationCallback(this);
        locator.setSatelliteCallback(this);
        locator.start();
        // At most one warning is shown: a missing network takes priority over a disabled GPS
        // provider, which opens the GPS dialog instead of a toast.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity()))
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        else if (!((LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER))
            DialogHelper.showGpsDisabledDialog(getBaseActivity());
    }

    private void initMap() {
        // The map source row is made visible only when ads are enabled; otherwise its layout
        // default applies.
        if (AppConstants.adEnabled) {
            lyMapSource.setVisibility(View.VISIBLE);
        }

        // A non-zero status marks a launch with a saved location in the "loc" extra. Without it,
        // or when that extra is null, fixed fallback coordinates are used to build the map.
        int status = getIntent().getIntExtra("status", 0);
        if (status != 0) {
            fromHistory = true;
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        if (location == null) {
            location = new LocationInfo();
            location.setLongitude(116.32f);
            location.setLatitude(39.51f);
        }
        // 设置basemap
        mMapView.setMap(BasemapFactory.vectorMap(location, fromHistory));
        mMapView.setAttributionTextVisible(false);
        // 设置开发者license
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");

        LatLngDto latlng = new LatLngDto(location.getLatitude(), location.getLongitude());
        // Only launches with a passed location get a marker; a fresh screen waits for the location
        // button.
        if (fromHistory)
            markerOverlay = MapGraphics.addMarker(getContext(), mMapView, latlng);

    }

    private void initToolbar() {
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        toolbar.inflateMenu(R.menu.menu_map_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The history item opens the saved-measurement list with request code 1. Returning
                // false reports the click as not consumed.
                if (item.getItemId() == R.id.action_history) {
                    Intent intent = new Intent(getContext(), LineMeasureListActivity.class);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and hardware back both route through confirmExit, so a running
                // session always gets the confirmation prompt.
                confirmExit();
            }
        });
    }

    // 服务连接
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs each time a binding completes. The listener registered here receives every
            // distance and position update for the session.
            LocationService myService = ((LocationService.LocationBinder) service)
                    .getService();
            myService.setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location location, double distance, double attitude) {
                    // The service supplies the cumulative distance, which is stored so that stop
                    // can save it.
                    LineMeasureMapActivity.this.distance = distance;
                    // 生成线
                    double d = MathUtils.roundTo(distance, 2);
                    String unit = "m";
                    // Switches to kilometres only above 1000 after rounding, so exactly 1000 shows
                    // as "1000.0m", while 1500 is divided to 1.5 and shown as "1.5Km".
                    if (d > 1000) {
                        d = MathUtils.roundTo((float) d / 1000, 2);
                        unit = "Km";
                    }
                    tvDistance.setText(d + unit);
                    tvLnglat.setText(CoordinateUtils.formatCoordinate((float) location.getLongitude()) + "," + CoordinateUtils.formatCoordinate((float) location.getLatitude()));

                    // Every fix is kept in arrival order. The polyline below is rebuilt from the
                    // full list on each update, so the work grows with the number of points.
                    locations.add(location);// 将点添加到集合中
                    PointCollection pointCollection = new PointCollection(spatialReference);
                    locations.forEach(loc -> {
                        pointCollection.add(new Point(loc.getLongitude(), loc.getLatitude()));
                    });
                    // The old path overlay is removed first, so only one polyline stays on the
                    // map.
                    MapGraphics.removeOverlay(mMapView, pathOverlay);
                    pathOverlay = MapGraphics.addPolyline(getContext(), mMapView, pointCollection, (float) LineMeasureMapActivity.this.distance, R.color.colorAccent, false);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    // 绑定定位服务
    private void bindLocationService() {
        // The intent is reused across binds within a session and recreated after stop nulls it;
        // its "type" extra is passed to LocationService as "10".
        if (serviceIntent == null) {
            serviceIntent = new Intent(this,
                    LocationService.class);
            serviceIntent.putExtra("type", "10");
        }
        // Binding delivers the connection callback, while startService keeps the service running
        // on its own until stopService is called. serviceBound records whether binding succeeded.
        serviceBound = getContext().bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The base-class flags for status bar and title are cleared, and the status bar is made
        // transparent.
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
        // All six map controls share the onClick handler below.
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The toolbar is set up first, then the map, which reads the launch extras.
        initToolbar();
        initMap();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure_map;
    }

    @Override
    public void onLocationUpdate(LocationInfo location) {
        // Empty results are ignored. Otherwise the fix is converted for the chosen coordinate
        // setting: 1 goes to GCJ-02 and 2 to BD-09 via CoordinateConverter, and any other value is
        // left as reported.
        if (!StringUtils.isEmpty(location)) {
            float lon = location.getLongitude();
            float lat = location.getLatitude();
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                double[] doubles = CoordinateConverter.toGcj02(lat, lon);
                lat = (float) doubles[0];
                lon = (float) doubles[1];
            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                double[] doubles = CoordinateConverter.toBd09(lat, lon);
                lat = (float) doubles[0];
                lon = (float) doubles[1];
            }
            Point location1 = new Point(lon, lat, SpatialReference.create(4326));
            if (mMapView != null) {
                // Each update adds a marker overlay at the reported latitude and longitude, and
                // only the newest one is kept in markerOverlay.
                LatLngDto latlng = new LatLngDto(location.getLatitude(), location.getLongitude());
                this.markerOverlay = MapGraphics.addMarker(getContext(), mMapView, latlng);
            }
            AppLog.logDebug("lat  lng", String.format("%s\n%s", lon, lat));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lyLocation:
                startLocating();
                break;
            case R.id.lyLayer:
                // The picker opens on the current mapType. Choosing an entry replaces the whole
                // map: position 0 gives the vector basemap and 1 the satellite one.
                new XPopup.Builder(this).isDestroyOnDismiss(true).asCenterList("请选择图层",
                        new String[]{"矢量图", "卫星图"},
                        null, mapType, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mapType = position;
                                if (position == 0) {
                                    mMapView.setMap(BasemapFactory.vectorMap(location, fromHistory));
                                } else if (position == 1) {
                                    mMapView.setMap(BasemapFactory.satelliteMap(location, fromHistory));
                                }
                            }
                        }).show();
                break;
            case R.id.lyAdd:
                // Halving the scale denominator zooms in, so 1:10000 becomes 1:5000; lyReduce
                // doubles it to zoom out.
                double currentScale = mMapView.getMapScale();
                // 缩小比例尺
                mMapView.setViewpointScaleAsync(currentScale * 0.5);
                break;
            case R.id.lyReduce:
                currentScale = mMapView.getMapScale();
                // 放大比例尺
                mMapView.setViewpointScaleAsync(currentScale * 2.0);
                break;
            case R.id.lyStart:
                // Back cannot dismiss the sheet, and the session begins only when the sheet calls
                // save.
                LineTestAddBottomPop lineTestAddBottomPop = new LineTestAddBottomPop(this);
                // 设置保存监听
                lineTestAddBottomPop.setOnPopSaveListener(this);
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .asCustom(lineTestAddBottomPop)
                        .show();
                break;
            case R.id.lyStop:

                // The service is released first; the record is then built from the points and
                // distance collected so far.
                if (serviceBound) {
                    getContext().unbindService(serviceConnection);
                    serviceBound = false;
                }
                if (serviceIntent != null)
                    getContext().stopService(serviceIntent);
                // A session with no fixes, as with the manual style, saves nothing but is still
                // reset below.
                if (locations.size() > 0) {
                    // Creation and end time are both set to now. The points are stored as a JSON
                    // array string of latitude/longitude pairs, in arrival order.
                    lineTest.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                    lineTest.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                    lineTest.setDistance((float) distance);
                    lineTest.setCreateTime(new Date());
                    lineTest.setEndTime(new Date());
                    lineTest.setIsUpload("0");
                    List<LatLngDto> latLngDtoList = new ArrayList<>();
                    for (Location location : locations) {
                        LatLngDto latLngDto = new LatLngDto(location.getLatitude(), location.getLongitude());
                        latLngDtoList.add(latLngDto);
                    }
                    JSONArray objects = JSON.parseArray(JSON.toJSONString(latLngDtoList));
                    lineTest.setPoints(objects.toJSONString());
                    // The list is cleared before the insert, but the JSON string already holds its
                    // points.
                    locations.clear();
                    DatabaseManager.getInstance().insert(lineTest);
                }
                // Resets for the next session: serviceIntent is nulled so bindLocationService
                // builds a new one, and the chronometer base moves to now so it reads zero.
                distance = 0;
                measuring = false;
                serviceIntent = null;
                chronometer.stop();
                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);
                MapGraphics.removeOverlay(mMapView, pathOverlay);
                tvDistance.setText("0m");
                tvLnglat.setText("0,0");
                chronometer.setBase(SystemClock.elapsedRealtime());

                // A full-screen ad is requested after every stop, whether or not anything was
                // saved.
                FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and stopService run here only when a binding is recorded; the locator is
        // stopped independently of that.
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
            getContext().stopService(serviceIntent);
        }
        if (locator != null) {
            locator.stop();
            locator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> mSatelliteList) {

    }

    @Override
    protected String initTitle() {
        return "线路测量";
    }
}
