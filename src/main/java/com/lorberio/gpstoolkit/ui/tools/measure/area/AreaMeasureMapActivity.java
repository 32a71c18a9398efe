/*
 * Runs a walk-to-measure area screen. Starting a measurement opens a bottom popup, and its save
 * callback binds and starts LocationService when the test style is 0. Each service update sends a
 * Location with running distance and area; the activity appends the Location to points, refreshes
 * the distance, area, point-count and coordinate text, and redraws one polygon from all points.
 * Stop unbinds and stops the service, stores the points as JSON with the totals through
 * DatabaseManager, resets the counters and shows a full-screen ad. The measuring flag decides
 * whether leaving asks for confirmation. The location button runs a separate LocationHelper that
 * drops a marker for each fix.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.ui.tools.measure.util.AreaTestAddBottomPop;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.data.DatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 面积测量
 **/

public class AreaMeasureMapActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, AreaTestAddBottomPop.SaveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.ly_location)
    LinearLayout lyLocation;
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
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.ly_map_source)
    LinearLayout lyMapSource;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * distance and area are copied from every service update and written into the model on stop;
     * stop zeroes distance, lastArea, elapsedTime, perimeter and accuracy.
     */
    double distance, area, lastArea, elapsedTime, perimeter, accuracy;
    /**
     * Each Location from the service, in arrival order; it drives the point count, the polygon and
     * the saved JSON.
     */
    List<Location> points = new ArrayList<>();
    /**
     * Set by save, cleared by stop; while true, back and toolbar navigation ask before finishing.
     */
    boolean measuring;
    /**
     * 0 selects the vector basemap and 1 the satellite basemap; it also preselects the entry in
     * the layer list.
     */
    int layerIndex = 0;//图层索引
    AreaTestModel areaTest;
    /**
     * Set when the launching intent carries a nonzero "status"; it is passed to BasemapFactory on
     * every basemap change.
     */
    boolean fromHistory;
    LocationInfo location;
    /**
     * trackOverlay is removed and re-added on every update, so only the latest polygon stays on
     * the map.
     */
    GraphicsOverlay markerOverlay, drawOverlay, trackOverlay;
    private LocationHelper locationClient;
    /**
     * WKID 4326 is WGS 84 longitude/latitude, so points are built with x as longitude and y as
     * latitude.
     */
    private final SpatialReference spatialReference = SpatialReference.create(4326);
    private PointCollection pointCollection = new PointCollection(spatialReference);


    /**
     * Finishes at once when idle; while measuring, confirming stops the service and finishes
     * without saving anything.
     */
    private void confirmExit() {
        if (measuring) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .asConfirm("提示", "面积测量正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                            "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // A measurement with test style other than 0 sets measuring
                                    // without binding, so only a bound service is unbound.
                                    if (serviceBound) {
                                        getContext().unbindService(serviceConnection);
                                        serviceBound = false;
                                    }
                                    // The service was also started with startService, so unbinding
                                    // alone would leave it running.
                                    if (serviceIntent != null)
                                        getContext().stopService(serviceIntent);
                                    finish();
                                }
                            }, null, false).show();

        } else {
            finish();
        }
    }

    /**
     * 初始化地图图层
     */
    private void initOverlay() {
        // Runs after initMap, so on a history launch it is added after the marker overlay.
        drawOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(drawOverlay);
    }

    /**
     * 检测网络状态
     * 检测GPS状态
     * 开始定位
     */
    private void startLocating() {
        // Each call stops the previous LocationHelper, then builds and starts a new one.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationHelper(1, null, this);
        locationClient.setLocationCallback(this);
        locationClient.setSatelliteCallback(this);
        locationClient.start();

        // GPS is checked only when the network is available; with no network only the toast
        // appears.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            boolean gpsEnabled = ((LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                DialogHelper.showGpsDisabledDialog(getBaseActivity());
            }
        }
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // The map source row is shown only when ads are enabled.
        if (AppConstants.adEnabled) {
            lyMapSource.setVisibility(View.VISIBLE);
        }

        // A missing "status" extra reads as 0, meaning a new measurement with no history location.
        int status = getIntent().getIntExtra("status", 0);
        if (status != 0) {
            fromHistory = true;
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        // A fallback coordinate is needed because the basemap and LatLngDto below both read
        // location.
        if (location == null) {
            //默认位置
            location = new LocationInfo();
            location.setLongitude(116.32f);
            location.setLatitude(39.51f);
        }
        mMapView.setMap(BasemapFactory.vectorMap(location, fromHistory));
        mMapView.setAttributionTextVisible(false);

        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");
        LatLngDto llDto = new LatLngDto(location.getLatitude(), location.getLongitude());
        // Only a history launch gets an initial marker at the passed location.
        if (fromHistory) {
            markerOverlay = MapGraphics.addMarker(getContext(), mMapView, llDto);
        }
    }

    /**
     * 标题栏设置
     */
    private void initToolbar() {
        // Tints the stock back arrow white with SRC_ATOP.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        toolbar.inflateMenu(R.menu.menu_common_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.ab_list) {
                    Intent intent = new Intent(getContext(), AreaMeasureListActivity.class);
                    // Opens the list of saved measurements with request code 1.
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    /**
     * arcGis  地图位置更新
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((LocationService.LocationBinder) service).getService().setDataListener(new MeasureUpdateCallback() {
                @Override
                public void onMeasureUpdate(Location location, double _distance, double _area) {
                    distance = _distance;
                    area = _area;
                    // For example, a rounded 1234.57 m is above 1000, so it is divided by 1000,
                    // rounded again and shown with "Km".
                    double distanceRounded = MathUtils.roundTo(_distance, 2);
                    String distanceUnit = "m";
                    if (distanceRounded > 1000) {
                        distanceRounded = MathUtils.roundTo((float) distanceRounded / 1000f, 2);
                        distanceUnit = "Km";
                    }
                    tvDistance.setText(distanceRounded + distanceUnit);

                    float areaFloat = (float) _area;
                    String unit = "亩";
                    // The converted area is shown in 亩; for example, a value of 2500 exceeds 1000,
                    // so it is shown as 2.5 with 千亩.
                    double aa = TrackStatistics.toDistanceValue(areaFloat);
                    if (aa > 1000) {
                        aa = MathUtils.roundTo((aa / 1000d), 2);
                        unit = "千亩";
                    } else if (aa > 10000) {
                        aa = MathUtils.roundTo((aa / 10000d), 2);
                        unit = "万亩";
                    } else {
                        aa = MathUtils.roundTo(aa, 2);
                    }
                    String unit2 = "㎡";
                    double areaRounded = MathUtils.roundTo(_area, 2);
                    String areaStr = areaRounded + "";
                    // Square metres above 10000 are passed to formatAreaKm2 and labelled K㎡;
                    // smaller values show the rounded metres.
                    if (areaRounded > 10000) {
                        areaStr = TrackStatistics.formatAreaKm2(areaFloat);
                        unit2 = "K㎡";
                    }

                    tvArea.setText(areaStr + unit2 + " , " + aa + unit);

                    float lng = (float) location.getLongitude();
                    float lat = (float) location.getLatitude();

                    // Conversion is display only: getUcs 1 uses toGcj02 and 2 uses toBd09, and any
                    // other value keeps the raw fix; points keeps raw coordinates.
                    if (AppSettings.getInstance(AreaMeasureMapActivity.this).getUcs() == 1) {
                        double[] wgs84 = CoordinateConverter.toGcj02(lat, lng);
                        lat = (float) wgs84[0];
                        lng = (float) wgs84[1];
                    } else if (AppSettings.getInstance(AreaMeasureMapActivity.this).getUcs() == 2) {
                        double[] wgs84 = CoordinateConverter.toBd09(lat, lng);
                        lat = (float) wgs84[0];
                        lng = (float) wgs84[1];
                    }
                    String lngStr;
                    String latStr;
                    // Format 0 gives degrees-minutes-seconds, 1 plain decimals, and any other
                    // value decimal minutes.
                    if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 0) {
                        lngStr = GeneralUtils.formatDms(lng);
                        latStr = GeneralUtils.formatDms(lat);
                    } else if (AppSettings.getInstance(getBaseActivity()).getLngLatFormat() == 1) {
                        lngStr = String.valueOf(lng);
                        latStr = String.valueOf(lat);
                    } else {
                        lngStr = GeneralUtils.formatDecimalMinutes(lng);
                        latStr = GeneralUtils.formatDecimalMinutes(lat);
                    }
                    tvLatlng.setText(lngStr + "," + latStr);

                    // The count comes from points after this fix is added, so the first update
                    // shows 1.
                    points.add(location);
                    tvPoint.setText(points.size() + "");

                    // The polygon is rebuilt from every stored point on every update, so the cost
                    // grows with the point count.
                    PointCollection pc = new PointCollection(spatialReference);
                    points.forEach(lct -> {
                        Point gp = new Point(lct.getLongitude(), lct.getLatitude());
                        pc.add(gp);
                    });
                    MapGraphics.removeOverlay(mMapView, trackOverlay);
                    trackOverlay = MapGraphics.addPolygon(getContext(), mMapView, pc, (float) distance, R.color.white, false);
                }

            });
        }

        // Nothing is reset here, so serviceBound stays true after an unexpected disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Built once on first bind and reused by stop, confirmExit and onDestroy.
     */
    Intent serviceIntent = null;
    /**
     * Holds the result of bindService; it guards every unbindService call.
     */
    private boolean serviceBound = false;

    /**
     * 绑定并启动定位服务
     */
    private void bindTrackingService() {
        // The intent carries the extra type "11" to the service.
        if (null == serviceIntent) {
            serviceIntent = new Intent(this, LocationService.class);
            serviceIntent.putExtra("type", "11");
        }
        // Binding with BIND_AUTO_CREATE and also starting the service keeps it alive after
        // unbinding until stopService runs.
        serviceBound = getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);
    }

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> mList) {
    }

    /**
     * 定位回调，在地图上标注当前位置
     *
     * @param loc 定位结果
     */

    @Override
    public void onLocationUpdate(LocationInfo loc) {
        // Empty results are skipped.
        if (!StringUtils.isEmpty(loc)) {
            float lng = loc.getLongitude();
            float lat = loc.getLatitude();
            // The converted lat/lng feed only the debug log and the unused Point.
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                double[] wgs84 = CoordinateConverter.toGcj02(lat, lng);
                lat = (float) wgs84[0];
                lng = (float) wgs84[1];
            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                double[] wgs84 = CoordinateConverter.toBd09(lat, lng);
                lat = (float) wgs84[0];
                lng = (float) wgs84[1];
            }
            Point point = new Point(lng, lat, SpatialReference.create(4326));
            if (mMapView != null) {
                // The marker uses the raw fix coordinates, and markerOverlay is reassigned to the
                // overlay returned for this fix.
                LatLngDto latLngDto = new LatLngDto(loc.getLatitude(), loc.getLongitude());
                markerOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDto);
            }

            String latlng = String.format("%s\n%s", lng, lat);
            AppLog.logDebug("lat  lng", latlng);

        }
    }

    /**
     * Called by the popup: it marks measuring and swaps the start button for the stop button. Only
     * test style 0 binds the service, so other styles get no updates from it.
     */
    @Override
    public void save(AreaTestModel test) {
        this.measuring = true;
        this.areaTest = test;
        lyStart.setVisibility(View.GONE);
        lyStop.setVisibility(View.VISIBLE);
        if (areaTest.getTestStyle() == 0) {
            bindTrackingService();
        }
    }

    @Override
    protected String initTitle() {
        return "面积测量";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_area_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The base init runs first; then the title bar and status bar flags are turned off and the
        // status bar is made transparent.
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
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
        lyStart.setOnClickListener(this);
        lyStop.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The map must be set up before initOverlay adds an overlay to mMapView.
        initToolbar();
        initMap();
        initOverlay();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch handles this screen's buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_start:
                AreaTestAddBottomPop circleUpdatePopupView = new AreaTestAddBottomPop(this);
                circleUpdatePopupView.setOnPopSaveListener(this);
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(Boolean.FALSE)
                        .asCustom(circleUpdatePopupView)
                        .show();
                break;
            case R.id.ly_stop:
                // Only a service bound by save is unbound.
                if (serviceBound) {
                    getContext().unbindService(serviceConnection);
                    serviceBound = false;
                }
                if (serviceIntent != null)
                    getContext().stopService(serviceIntent);
                // Saving needs at least one point; with none, stop only resets the screen.
                if (points.size() > 0) {
                    // Creation and end times are both set to the moment stop is pressed, and area
                    // and distance are narrowed to float.
                    areaTest.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                    areaTest.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                    areaTest.setArea((float) area);
                    areaTest.setDistance((float) distance);
                    areaTest.setCreateTime(new Date());
                    areaTest.setEndTime(new Date());
                    List<LatLngDto> pointObjects = new ArrayList<>();
                    for (Location p : points) {
                        LatLngDto xp = new LatLngDto(p.getLatitude(), p.getLongitude());
                        pointObjects.add(xp);
                    }

                    // The points are serialised as LatLngDto objects, then parsed and
                    // re-serialised into the JSON string that is stored.
                    String pstr = JSON.toJSONString(pointObjects);
                    areaTest.setPoints(JSON.parseArray(pstr).toJSONString());
                    // Clearing here lets the next measurement start with an empty list.
                    points.clear();

                    DatabaseManager.getInstance().insert(areaTest);
                }
                measuring = false;
                distance = 0;
                lastArea = 0;
                elapsedTime = 0;
                perimeter = 0;
                accuracy = 0;

                lyStart.setVisibility(View.VISIBLE);
                lyStop.setVisibility(View.GONE);
                this.tvDistance.setText("0m");
                this.tvArea.setText("0㎡");
                this.tvLatlng.setText("0,0");

                // Shows the full-screen ad after every stop, whether or not anything was saved.
                FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
                break;
            case R.id.ly_add:
                // Halving the scale zooms in one step; for example, 1:10000 becomes 1:5000.
                double scale = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(scale * 0.5d);
                break;
            case R.id.ly_reduce:
                double ss = mMapView.getMapScale();
                // Doubling the scale zooms out; for example, 1:10000 becomes 1:20000.
                mMapView.setViewpointScaleAsync(ss * 2d);
                break;
            case R.id.ly_layer:
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层", new String[]{"矢量图", "卫星图"},
                                null, layerIndex, new OnSelectListener() {
                                    // 点击选中条目的回调
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The whole Map is replaced, but graphics overlays belong
                                        // to the MapView, so the markers and polygon stay.
                                        layerIndex = position;
                                        if (position == 0) {
                                            mMapView.setMap(BasemapFactory.vectorMap(location, fromHistory));
                                        } else if (position == 1) {
                                            mMapView.setMap(BasemapFactory.satelliteMap(location, fromHistory));
                                        }
                                    }
                                }).show();
                break;
            case R.id.ly_location:
                startLocating();
                break;
            default:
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
        // The service is stopped only if it is still bound, and locationClient is stopped and
        // cleared before the base teardown.
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
            getContext().stopService(serviceIntent);
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }
}
