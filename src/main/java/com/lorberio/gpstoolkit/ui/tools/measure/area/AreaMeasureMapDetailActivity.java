/*
 * Shows a saved area measurement on an ArcGIS map and lets the user recenter on their own
 * position, switch basemap and zoom. initView reads the serialized AreaTestModel and calls initMap
 * to build the basemap around a location from the intent or a fixed fallback. It then draws start
 * and end markers and the polygon from the model's JSON point list. A click on the location button
 * starts a LocationHelper, whose onLocationUpdate callback adds a marker for each reading;
 * onDestroy stops that helper. Leaving through the toolbar arrow or the system back button both
 * finish with result code 2.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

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
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;

import java.util.ArrayList;
import java.util.List;

public class AreaMeasureMapDetailActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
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
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_lnglat)
    TextView tvLnglat;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    private LocationHelper locationHelper;

    GraphicsOverlay graphicsOverlay;
    List<Location> locations = new ArrayList<>();
    /**
     * Index of the chosen basemap in the layer popup: 0 for the vector map, 1 for the satellite
     * map. It also preselects that row the next time the popup opens.
     */
    int layerType = 0;
    /**
     * Center passed to BasemapFactory for every basemap, including the ones built later when the
     * layer changes; it is set once in initMap.
     */
    LocationInfo currentLocation;
    /**
     * True only when the launching intent carried a nonzero "status"; it is forwarded to
     * BasemapFactory together with the location.
     */
    boolean isFromRecord;
    AreaTestModel areaModel;
    /**
     * WKID 4326 is WGS84 longitude/latitude, so the polygon points built in initView are read as
     * degrees.
     */
    private final SpatialReference spatialReference = SpatialReference.create(4326);
    /**
     * A new LocationHelper is built on every location click; the earlier one is stopped first.
     */
    private void startLocating(){
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(1, null, this);
        // 设置地理回调和卫星回调，在开始定位之前设置
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();
        // The GPS-provider check runs only when the network is up. With no network the user sees
        // only the toast, even if GPS is also off.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                DialogHelper.showGpsDisabledDialog(getBaseActivity());
            }
        }
    }
    private void initMap() {
        // A nonzero "status" switches to record mode and takes the map center from the serialized
        // "loc" extra. With status 0, or with no such extra, currentLocation is still null here
        // and the fallback below is used.
        int status = getIntent().getIntExtra("status", 0);

        if (status != 0) {
            isFromRecord = true;
            currentLocation = (LocationInfo) getIntent().getSerializableExtra("loc");
        }

        if (currentLocation == null) {
            currentLocation = new LocationInfo();
            //北京
            currentLocation.setLongitude(116.32f);
            currentLocation.setLatitude(39.51f);
        }

        //矢量图
        ArcGISMap map = BasemapFactory.vectorMap(currentLocation,isFromRecord);

        // The map starts as the vector basemap, which matches the initial layerType of 0.
        mMapView.setMap(map);
        mMapView.setAttributionTextVisible(false);

        String licenseInfo = "YOUR_ARCGIS_LICENSE_KEY";
        // The runtime license is applied on each map setup, after the map has been set on the
        // view.
        ArcGISRuntimeEnvironment.setLicense(licenseInfo);

        double[] p = new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()};
        Point point = new Point(p[1], p[0], SpatialReferences.getWgs84());
    }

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

    @Override
    protected void initView() {
        // The "bean" extra must be present, because its name becomes the toolbar title and its
        // points drive every graphic below; without it, getName throws a NullPointerException.
        areaModel = (AreaTestModel) getIntent().getSerializableExtra("bean");
        initToolbar();
        initMap();

        toolbar.setTitle(areaModel.getName());

        // The stored points string is parsed to a generic JSON array and serialized again before
        // being bound to LatLngDto, so each element must carry longitude and latitude fields.
        String s = JSON.parseArray(areaModel.getPoints()).toJSONString();
        List<LatLngDto> list = JSON.parseArray(s, LatLngDto.class);
        PointCollection pointCollection = new PointCollection(spatialReference);
        // Each point takes longitude as x and latitude as y. An empty list reaches list.get(0)
        // below and throws IndexOutOfBoundsException.
        list.forEach(dto->pointCollection.add(new Point(dto.getLongitude(),dto.getLatitude())));

        // Markers go on the first and last vertex, so a one-point list puts both markers on the
        // same spot.
        MapGraphics.addMarkers(getContext(), mMapView, list.get(0),list.get(list.size()-1));
        // The model's stored distance is passed to the polygon drawing together with the accent
        // color.
        MapGraphics.addPolygon(getContext(),mMapView,pointCollection,areaModel.getDistance(),R.color.colorAccent,true);
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is the same code the toolbar arrow returns, so the caller sees one code
        // for both exits.
        setResult(2);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_location:
                startLocating();
                break;
            case R.id.ly_layer:
                // The popup is destroyed on dismiss, so a new one is built on each layer click.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层",
                                new String[]{"矢量图", "卫星图"}, null, layerType, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        layerType = position;
                                        if (position == 0) {
                                            // A selection replaces the whole ArcGISMap with a new
                                            // one built from currentLocation and isFromRecord.
                                            mMapView.setMap(BasemapFactory.vectorMap(currentLocation,isFromRecord));
                                        } else if (position == 1) {
                                            mMapView.setMap(BasemapFactory.satelliteMap(currentLocation,isFromRecord));
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.ly_add://放大
                // Zooming in halves the scale denominator: for example, 1:20000 becomes 1:10000.
                // Zooming out below doubles it, so 1:20000 becomes 1:40000.
                double currentScale = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(currentScale * 0.5);
                break;
            case R.id.ly_reduce://缩小
                currentScale = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(currentScale * 2.0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The helper exists only after a location click. It is stopped before super.onDestroy so
        // that updates end before the view is torn down.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected String initTitle() {
        return "地图详情";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_area_measure_map_detail;
    }

    private void initToolbar() {
        Drawable upArrow = ContextCompat.getDrawable(this,
                R.drawable.abc_ic_ab_back_material);
        // The stock back arrow is tinted with the accent color using SRC_ATOP before it becomes
        // the navigation icon.
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);//设置按钮图片
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(2);
                finish();
            }
        });
    }

    @Override
    public void onLocationUpdate(LocationInfo locationInfo) {
        // Updates that StringUtils.isEmpty reports as empty are ignored.
        if (!StringUtils.isEmpty(locationInfo)) {
            float lon = locationInfo.getLongitude();
            float lat = locationInfo.getLatitude();
            // For coordinate-system setting 1 or 2 the pair goes through CoordinateConverter,
            // which returns latitude at index 0 and longitude at index 1. Any other setting keeps
            // the raw values.
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                double[] doubles = CoordinateConverter.toGcj02(lat, lon);
                lon = (float) doubles[1];
                lat = (float) doubles[0];
            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                double[] doubles = CoordinateConverter.toBd09(lat, lon);
                lon = (float) doubles[1];
                lat = (float) doubles[0];
            }

            Point point = new Point(lon, lat, SpatialReference.create(4326));

            // Each update adds one marker placed from the update's own latitude and longitude.
            // graphicsOverlay keeps only the overlay returned by the latest call.
            if (mMapView != null) {
                LatLngDto latLngDto = new LatLngDto(locationInfo.getLatitude(), locationInfo.getLongitude());
                graphicsOverlay = MapGraphics.addMarker(getContext(), mMapView, latLngDto);
            }

            // The debug log shows the possibly converted pair, longitude first.
            AppLog.logDebug("lat  lng", String.format("%s\n%s", lon, lat));
        }
    }

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satelliteInfoList) {

    }
}
