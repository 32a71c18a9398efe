/*
 * Shows a saved line-follow record on an ArcGIS map. initView reads the LineFollowModel from the
 * "bean" extra, sets up the map in initMap, then turns the model's JSON points into a polyline
 * with start and end markers. Toolbar buttons switch between vector and satellite basemaps, halve
 * or double the map scale, and start a LocationHelper whose callbacks put a marker at the device
 * position. The location and fromHistory values set in initMap are reused by the layer picker, so
 * every basemap it builds gets the same arguments. The MapView is paused, resumed and disposed
 * along with the activity, and the helper is stopped before disposal.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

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
import com.alibaba.fastjson.JSONArray;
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
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;

import java.util.ArrayList;
import java.util.List;

public class LineFollowMapDetailActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener {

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
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_lnglat)
    TextView tvLnglat;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Read from the "bean" extra in initView and dereferenced right away, so the starting intent
     * must carry it.
     */
    LineFollowModel model;

    /**
     * Replaced with the overlay returned by each marker added in onLocationUpdate.
     */
    GraphicsOverlay graphicsOverlay;
    List<Location> locations = new ArrayList<>();
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    private LocationHelper locationHelper;
    /**
     * True when the intent's "status" extra is non-zero; passed to BasemapFactory every time a
     * basemap is built.
     */
    boolean fromHistory;
    /**
     * Position chosen in the layer picker (0 vector, 1 satellite); it preselects that entry the
     * next time the picker opens.
     */
    int mapLayerIndex = 0;
    /**
     * Source of the basemap arguments: the "loc" extra when opened from history, otherwise the
     * fallback point set in initMap.
     */
    LocationInfo location;

    /**
     * WKID 4326 is WGS 84 longitude/latitude; the route's PointCollection is built in this
     * reference.
     */
    private final SpatialReference spatialReference = SpatialReference.create(4326);

    /**
     * Satellite updates are ignored, but the method must exist because startLocating registers
     * this activity as the satellite callback.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> list) {

    }

    @Override
    public void onLocationUpdate(LocationInfo location) {
        // Returns before any map work when StringUtils.isEmpty reports the update as empty.
        if (StringUtils.isEmpty(location)) return;
        {
            float longitude = location.getLongitude();//获取经度
            float latitude = location.getLatitude();//获取纬度

            // ucs 1 converts to GCJ-02, 2 to BD-09, and any other value keeps the coordinates as
            // received; the converted pair is what the debug log prints.
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                double[] wgsLocation = CoordinateConverter.toGcj02(latitude, longitude);
                latitude = (float) wgsLocation[0];
                longitude = (float) wgsLocation[1];
            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                double[] wgsLocation = CoordinateConverter.toBd09(latitude, longitude);
                latitude = (float) wgsLocation[0];
                longitude = (float) wgsLocation[1];
            }

            Point point = new Point(longitude, latitude, SpatialReference.create(4326));

            // The binding sets mMapView to null in unbind, so a late location callback skips the
            // map instead of dereferencing it.
            if (mMapView!=null){
                // The marker is built from the location's own getters, not from the converted
                // latitude and longitude above.
                LatLngDto latLngDto = new LatLngDto(location.getLatitude(), location.getLongitude());
                graphicsOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDto);
            }

            AppLog.logDebug("lat  lng", String.format("%s\n%s", longitude, latitude));
        }
    }

    @Override
    protected String initTitle() {
        return "地图详情";
    }

    /**
     * After the helper starts, a missing network only produces a toast; the GPS-provider check and
     * its dialog run only when the network is available.
     */
    private void startLocating() {
        // A new helper is created on every tap of the location button; the earlier one is stopped
        // first.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(1, null, this);
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();

        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {//网络未连接
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager lm = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogHelper.showGpsDisabledDialog(getBaseActivity());
            }
        }
    }


    /**
     * A non-zero "status" extra marks the screen as opened from history and reads "loc". When that
     * is absent, or when not from history, location falls back to fixed coordinates, so
     * BasemapFactory never receives null.
     */
    private void initMap() {

        if (getIntent().getIntExtra("status", 0) != 0) {
            fromHistory = true;
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
        }

        if (location == null) {
            location = new LocationInfo();
            location.setLongitude(116.32f);
            location.setLatitude(39.51f);
        }
        // The vector basemap is the first one shown, which matches the default mapLayerIndex of 0.
        final ArcGISMap vectorMap = BasemapFactory.vectorMap(location, fromHistory);
        mMapView.setMap(vectorMap);
        mMapView.setAttributionTextVisible(false);

        ArcGISRuntimeEnvironment.setLicense("ARCGIS_RUNTIME_LICENSE_KEY");

        Point point = null;

        double[] wgsLocation = {location.getLatitude(), location.getLongitude()};

        point = new Point(wgsLocation[1], wgsLocation[0], SpatialReferences.getWgs84());
    }

    /**
     * Tints the back arrow black. Tapping it returns result code 2 and finishes, the same as
     * onBackPressed, so the caller sees one result whichever way the user leaves.
     */
    private void initToolbar() {
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        icon.setColorFilter(getResources().getColor(R.color.color_black), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_map_detail;
    }

    /**
     * Clears BaseActivity's status-bar and title flags and makes the status bar transparent.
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
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
    }

    /**
     * Order matters: model must be read before its name is used for the title, and initMap must
     * set the MapView's map before graphics are added.
     */
    @Override
    protected void initView() {

        model = (LineFollowModel) getIntent().getSerializableExtra("bean");

        initToolbar();


        initMap();

        toolbar.setTitle(model.getName());

        String pointsJson = model.getPoints();
        // The points string is parsed into a generic JSONArray, written back out, and parsed again
        // as typed LatLngDto objects.
        JSONArray jsonArray = JSON.parseArray(pointsJson);

        String pointsJson2 = jsonArray.toJSONString();
        List<LatLngDto> latLngDtos = JSON.parseArray(pointsJson2, LatLngDto.class);

        PointCollection pointCollection = new PointCollection(spatialReference);
        // Each point is built as x = longitude, y = latitude, the order the WGS 84 collection
        // expects.
        latLngDtos.forEach(latLngDto -> {
            pointCollection.add(new Point(latLngDto.getLongitude(), latLngDto.getLatitude()));
        });


        // The first and last entries become the start and end markers. A one-point route puts both
        // markers on the same spot, and an empty list throws at get(0).
        MapGraphics.addMarkers(getContext(), mMapView, latLngDtos.get(0), latLngDtos.get(latLngDtos.size() - 1));
        // Draws the route in black and passes the model's stored distance to MapGraphics.
        MapGraphics.addPolyline(getContext(), mMapView, pointCollection, model.getDistance(), R.color.color_black, true);
    }

    /**
     * Returns result code 2, the same as the toolbar back arrow.
     */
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

                // Picking an entry replaces the whole ArcGISMap with one built from the same
                // location and history flag, and remembers the choice in mapLayerIndex.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层", new String[]{"矢量图", "卫星图"},
                                null, mapLayerIndex, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String string) {
                                        mapLayerIndex = position;
                                        if (position == 0) {
                                            mMapView.setMap(BasemapFactory.vectorMap(location, fromHistory));
                                        } else if (position == 1) {
                                            mMapView.setMap(BasemapFactory.satelliteMap(location, fromHistory));
                                        }
                                    }
                                }).show();
                break;
            case R.id.ly_add:
                // The map scale is the denominator of 1:N, so halving it zooms in: 1:20000 becomes
                // 1:10000.
                double distance = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(distance * 0.5);
                break;
            case R.id.ly_reduce:
                // Doubling the denominator zooms out: 1:20000 becomes 1:40000.
                double distance2 = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(distance2 * 2.0);
                break;
        }
    }

    /**
     * The MapView is paused before the base class runs its own pause handling.
     */
    @Override
    protected void onPause() {
        mMapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The MapView resumes after the base class, then the banner is shown if enabled.
        super.onResume();
        mMapView.resume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The location helper is stopped first so no callback reaches the MapView after dispose
     * releases it.
     */
    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        mMapView.dispose();
        super.onDestroy();
    }
}
