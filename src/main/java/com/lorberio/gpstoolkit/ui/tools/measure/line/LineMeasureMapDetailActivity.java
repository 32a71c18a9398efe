/*
 * Shows one saved line measurement on an ArcGIS map and lets the user locate themselves on it.
 * initView reads a LineTestModel from the "bean" extra, sets up the toolbar and basemap, then
 * parses the model's JSON point list into a polyline with start and end markers. The basemap is
 * centred on the "loc" extra when "status" is nonzero, and on fixed fallback coordinates
 * otherwise. The buttons start a LocationHelper whose fixes drop a marker, switch between vector
 * and satellite basemaps, or zoom. Both the back key and the toolbar arrow finish with result code
 * 2.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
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
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 线测量详情
 */
public class LineMeasureMapDetailActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;


    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ly_location)
    LinearLayout lyLocation;
    @BindView(R.id.ly_layer)
    LinearLayout lyLayer;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_reduce)
    LinearLayout lyReduce;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_lnglat)
    TextView tvLnglat;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /** 定位客户端 */
    private LocationHelper locationHelper;

    /**
     * Holds the overlay returned by the most recent addMarker call; each location update replaces
     * the reference.
     */
    GraphicsOverlay measureOverlay;
    LineTestModel lineModel;
    List<Location> locations = new ArrayList<>();
    /**
     * True only when the intent's "status" extra is nonzero; it is passed to every BasemapFactory
     * call together with location.
     */
    boolean isHistory;
    /**
     * 0 means vector and 1 means satellite, matching the list order in the layer picker; the
     * picker preselects this index.
     */
    int mapLayerIndex = 0; // 地图图层索引
    /**
     * Centre handed to BasemapFactory; initMap always leaves it non-null.
     */
    LocationInfo location;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;
        StatusBarUtils.setTransparent(this);
    }

    @Override
    protected void initView() {
        // Callers must pass a LineTestModel under "bean", because the lines below dereference it
        // without a check.
        lineModel = (LineTestModel) getIntent().getSerializableExtra("bean");
        // The toolbar and map must exist before the title is set and before markers and the
        // polyline are added to mMapView.
        initToolbar(); initMap();
        toolbar.setTitle(lineModel.getName());
        // The points string is parsed to a generic JSON array and re-serialised, then parsed again
        // into typed LatLngDto objects.
        String jsonStr = JSON.parseArray(lineModel.getPoints()).toJSONString();
        List<LatLngDto> latLngs = JSON.parseArray(jsonStr, LatLngDto.class);
        // spatialReference is an instance field, so its initializer has already run even though it
        // is declared further down.
        PointCollection points = new PointCollection(spatialReference);
        // ArcGIS Point takes x then y, so longitude comes first.
        latLngs.forEach(item->{points.add(new Point(item.getLongitude(),item.getLatitude()));});

        // Start and end markers come from the first and last entries; an empty list throws here,
        // and a single point puts both markers at the same place.
        MapGraphics.addMarkers(getContext(), mMapView, latLngs.get(0), latLngs.get(latLngs.size() - 1));

        // The stored distance is passed along with the points rather than recomputed from them.
        MapGraphics.addPolyline(getContext(), mMapView, points, lineModel.getDistance(),
                R.color.colorAccent, true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);

    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected String initTitle() {
        return "地图详情";
    }
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure_map_detail;
    }


    @Override
    public void onBackPressed() {
        setResult(2);
        finish();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_location:
                startLocating();
                break;
            case R.id.ly_layer:
                // 弹出选择框
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层", new String[]{
                                        "矢量图", "卫星图"}, null,
                                mapLayerIndex,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int i, String s) {
                                        mapLayerIndex = i;
                                        if (i == 0) {
                                            // Each choice builds a whole new map centred on
                                            // location rather than swapping a layer in the current
                                            // one.
                                            mMapView.setMap(BasemapFactory.vectorMap(location,isHistory));
                                        } else if (i == 1) {
                                            mMapView.setMap(BasemapFactory.satelliteMap(location,isHistory));
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.ly_add:
                // Map scale is a denominator, so halving zooms in: 1:10000 becomes 1:5000.
                double zoomFactor1 = 0.5;
                double newScale1 = mMapView.getMapScale() * zoomFactor1;
                mMapView.setViewpointScaleAsync(newScale1);
                break;
            case R.id.ly_reduce:

                // Doubling zooms out: 1:10000 becomes 1:20000.
                double zoomFactor = 2.0;
                double newScale = mMapView.getMapScale() * zoomFactor;
                mMapView.setViewpointScaleAsync(newScale);

                break;
        }
    }

    private void startLocating() {
        // Each tap builds and starts a new helper; any earlier helper is stopped first.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(1,null,this);
        // Both callbacks are registered before start so the first update reaches this activity.
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();
        // The helper is already running when these checks fail; with no network the toast shows
        // and the GPS check is skipped.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        LocationManager manager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogHelper.showGpsDisabledDialog(getBaseActivity());
        }
    }
    /**
     * Reads the history centre from the intent; location stays null when "status" is 0 or "loc" is
     * absent, and the fallback below covers both cases.
     */
    private void initMap() {
        if (getIntent().getIntExtra("status",0)!=0){
            isHistory = true;
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        if (location==null){
            location = new LocationInfo();
            location.setLongitude(116.32f);
            location.setLatitude(39.51f);
        }
        // The initial basemap is the vector one, consistent with mapLayerIndex starting at 0.
        ArcGISMap map = BasemapFactory.vectorMap(location,isHistory);
        mMapView.setMap(map);
        mMapView.setAttributionTextVisible(false);
        // 调用许可
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_LICENSE_KEY");

        double[] d = new double[]{location.getLatitude(), location.getLongitude()};
        Point targetPoint = new Point( d[1],
                d[0], SpatialReferences.getWgs84());
    }
    /**
     * Tints the stock back arrow with the accent colour, and makes its click end the screen with
     * the same result code as onBackPressed.
     */
    private void initToolbar() {
        Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        backIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // The helper is stopped and dropped before super.onDestroy, so no fix is delivered to a
        // destroyed activity.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is re-requested each time the screen returns to the
        // foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
    private final SpatialReference spatialReference = SpatialReference.create(4326);

    @Override
    public void onLocationUpdate(LocationInfo location8) {

        // Updates that StringUtils.isEmpty reports as empty are ignored.
        if (!StringUtils.isEmpty(location8)){
            float lng = location8.getLongitude();
            float lat = location8.getLatitude();

            // getUcs picks the coordinate system: 1 converts to GCJ-02, 2 to BD-09, and any other
            // value keeps the raw values; both converters take (lat, lng) and return latitude at
            // index 0 and longitude at index 1.
            int coordinate = AppSettings.getInstance(getBaseActivity()).getUcs();
            if (coordinate == 1) {
                double[] doubles = CoordinateConverter.toGcj02(lat, lng);
                lat = (float) doubles[0];
                lng = (float) doubles[1];
            } else if (coordinate == 2) {
                double[] doubles = CoordinateConverter.toBd09(lat, lng);
                lat = (float) doubles[0];
                lng = (float) doubles[1];
            }
            new Point(lng, lat,SpatialReference.create(4326));
            // mMapView is nulled by the view binding's unbind, so this guard covers fixes that
            // arrive after that.
            if (mMapView!=null) {
                // The marker is built from location8's own latitude and longitude.
                LatLngDto latLngDto = new LatLngDto(location8.getLatitude(), location8.getLongitude());
                measureOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDto);
            }
            AppLog.logDebug("lat  lng", String.format("%s\n%s", lng, lat));
        }
    }


    /**
     * Satellite updates are received but not used on this screen.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satelliteInfoList) {

    }
}
