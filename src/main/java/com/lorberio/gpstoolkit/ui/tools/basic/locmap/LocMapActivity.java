/*
 * Shows a map centred on a location passed in by intent or on a fixed default, with place search,
 * a layer switcher, zoom buttons and a button that starts device location updates. initView calls
 * initMap, which reads the "status" and "loc" extras, sets the vector map and may draw a marker.
 * The shared location object feeds the search box, layer rebuilds and the result viewpoint.
 * onLocationUpdate overwrites it in place, so later searches and rebuilds follow the newest fix.
 * Search results come back through a FmcgBatchHelper callback and are drawn as marker graphics.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.bean.dto.PlaceSearchListDTO;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.tools.collect.FmcgBatchHelper;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.DistanceCalculator;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LocMapActivity extends BaseActivity implements View.OnClickListener,
        LocationHelper.LocationCallback, LocationHelper.SatelliteListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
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
    @BindView(R.id.ly_map_source)
    LinearLayout lyMapSource;
    /**
     * Centre for map builds, search bounds and result viewpoints; set in initMap and changed in
     * place by onLocationUpdate.
     */
    LocationInfo location;
    /**
     * At most one helper is kept; startLocating replaces it and onDestroy stops it.
     */
    private LocationHelper locator;
    /**
     * Replaced by the list from the latest search whose callback reports done.
     */
    List<PlaceSearchListDTO> searchResults = new ArrayList<>();
    /**
     * True only when the intent's "status" extra is non-zero; it selects zoom 17 over 5 and adds
     * the location marker.
     */
    boolean showMarker;
    /**
     * Index in the layer dialog: 0 is vector, 1 is satellite; it also preselects the dialog entry.
     */
    int mapType=0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_loc_map;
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
        tvSearch.setOnClickListener(this);
        lyLocation.setOnClickListener(this);
        lyLayer.setOnClickListener(this);
        lyAdd.setOnClickListener(this);
        lyReduce.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints only the icon's opaque pixels, turning the back arrow white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the search field holds text.
                if (!StringUtils.isEmpty(s.toString())) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initMap();
    }

    private void initMap() {
        // The map source row stays as the layout defines it unless ads are enabled.
        if (AppConstants.adEnabled) {
            lyMapSource.setVisibility(View.VISIBLE);
        }
        //查看精确位置
        if (getIntent().getIntExtra("status", 0) != 0) {
            // A non-zero "status" turns on marker mode and takes the location from "loc"; if that
            // extra is absent the cast yields null and the default below applies.
            showMarker = true;
           location= (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        // Fallback centre is latitude 39.51, longitude 116.32, used when status is 0 or no "loc"
        // was passed.
        if (location == null) {
            location = new LocationInfo();
            location.setLongitude(116.32f);
            location.setLatitude(39.51f);
        }
        // Vector map first, matching the initial mapType of 0.
        mMapView.setMap(BasemapFactory.vectorMap(location,showMarker));
        mMapView.setAttributionTextVisible(false); //设置不显示底部文字
        //设置运行时许可
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE");
        double[] latLonB = {location.getLatitude(), location.getLongitude()};
        // Point takes x as longitude and y as latitude, so element 1 of the lat-first array goes
        // first.
        Point initialPoint = new Point(latLonB[1], latLonB[0], SpatialReferences.getWgs84());
        if (showMarker) {
            // The marker sits at the start point in its own overlay on the MapView.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location);
            BitmapDrawable bDrawable = new BitmapDrawable(bmp);
            PictureMarkerSymbol symbol = new PictureMarkerSymbol(bDrawable);
            Graphic graphic = new Graphic(initialPoint, symbol);
            symbol.loadAsync();
            GraphicsOverlay overlay = new GraphicsOverlay();
            overlay.getGraphics().add(graphic);
            mMapView.getGraphicsOverlays().add(overlay);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                String search = etSearch.getText().toString();
                if (StringUtils.isNotEmpty(search)) {
                    PermissionUtils.hideKeyboard(this, etSearch);
                    // 矩形框
                    float rMaxX = (float) (location.getLongitude() + 0.02275);
                    float rMinX = (float) (location.getLongitude() - 0.02275);
                    float rMaxY = (float) (location.getLatitude() + 0.02454);
                    float rMinY = (float) (location.getLatitude() - 0.02454);
                    // Bounds read maxLon,maxLat,minLon,minLat around a box of ±0.02275° longitude
                    // and ±0.02454° latitude; at longitude 116.32, latitude 39.51 that is roughly
                    // 116.343,39.535,116.297,39.486.
                    String bounds = rMaxX + "," + rMaxY + "," + rMinX + "," + rMinY;
                    //对角线距离
                    double diag = DistanceCalculator.distanceBetween(rMaxY, rMaxX, rMinY, rMinX);
                    // The corner-to-corner distance is captured by the lambda and arrives in
                    // onSearchResult as sideLength, where it sets the zoom of the result view.
                    FmcgBatchHelper.searchPlace(getBaseActivity(), search, bounds, (done, admit1, s, placeSearchListDTOS) ->
                            onSearchResult(diag,done, admit1, s, placeSearchListDTOS)
                    );
                }
                // The ad call sits outside the text check, so it runs on every search tap, even
                // with an empty query.
                FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
                break;
            case R.id.ly_location:
                startLocating();
                break;
            case R.id.ly_layer:
                // The list order (vector, satellite) matches mapType's meaning, and mapType
                // preselects the current entry.
                new com.lxj.xpopup.XPopup.Builder(LocMapActivity.this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层", new String[]{"矢量图", "卫星图"}, null, mapType,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // A new ArcGISMap resets the view to location at the
                                        // showMarker zoom; graphics overlays belong to the
                                        // MapView, so markers remain.
                                        mapType=position;
                                        if (position==0){
                                            mMapView.setMap(BasemapFactory.vectorMap(location,showMarker));
                                        }else if (position==1){
                                            mMapView.setMap(BasemapFactory.satelliteMap(location,showMarker));
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.ly_add:
                // Halving the scale denominator zooms in twofold, e.g. 1:20000 becomes 1:10000.
                double scale2 = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(scale2 * 0.5);
                break;
            case R.id.ly_reduce:
                double scale3 = mMapView.getMapScale();
                // Doubling the denominator zooms out twofold, e.g. 1:20000 becomes 1:40000.
                mMapView.setViewpointScaleAsync(scale3 * 2);
                break;

            default:
                break;
        }
    }

    /**
     * Each tap stops the previous LocationHelper before creating a new one, so only one reports.
     */
    private void startLocating() {
        if (locator != null) {
            locator.stop();
        }
        locator = new LocationHelper(1, null, this);
        locator.setLocationCallback(this);
        locator.setSatelliteCallback(this);
        locator.start();
        // These checks only warn and do not stop the helper started above; the GPS-provider dialog
        // is reached only when the network is available.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!ok) {
                DialogHelper.showGpsDisabledDialog(getBaseActivity());
            }
        }
    }

    private void onSearchResult(double sideLength, boolean done, String admit1, String s, List<PlaceSearchListDTO> placeSearchListDTOS) {
        // Callbacks that are not done are ignored, leaving earlier markers and searchResults
        // unchanged.
        if (done) {
            searchResults = placeSearchListDTOS;
            showSearchResults(placeSearchListDTOS, sideLength);
        }
    }

    private void showSearchResults(List<PlaceSearchListDTO> placeSearchListDTOS, double sideLength) {
        for (PlaceSearchListDTO poi : placeSearchListDTOS) {
            // getLonlat is "lon,lat", so index 0 is longitude and 1 is latitude; a string without
            // a comma or with a non-numeric part throws here.
            String[] tempLocation = poi.getLonlat().split(",");
            double[] latLonB = {Double.parseDouble(tempLocation[1]), Double.parseDouble(tempLocation[0])};
            Point initialPoint = new Point(latLonB[1], latLonB[0], SpatialReferences.getWgs84());
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.dot1);
            BitmapDrawable bDrawable = new BitmapDrawable(bmp);
            PictureMarkerSymbol symbol = new PictureMarkerSymbol(bDrawable);
            Graphic graphic = new Graphic(initialPoint, symbol);
            // The raw "lon,lat" text is kept on the graphic under the "lnglat" key.
            graphic.getAttributes().put("lnglat", poi.getLonlat());
            symbol.loadAsync();
            // Each result gets its own overlay, and this method removes no earlier ones, so
            // markers from repeated searches accumulate.
            GraphicsOverlay overlay = new GraphicsOverlay();
            overlay.getGraphics().add(graphic);
            mMapView.getGraphicsOverlays().add(overlay);
        }
        // The scale is diag × 10 × 2/3; a distance of 6000 gives 60000, then 40000.
        sideLength=10*sideLength;
        sideLength = sideLength * 2 / 3;
        // A zero diagonal falls back to scale 9000, the same value onLocationUpdate uses.
        if (sideLength == 0) {
            sideLength = 9000;
        }
        // The view centres on the current location, not on the results.
        Point point = new Point(location.getLongitude(), location.getLatitude(), SpatialReference.create(4326));
        mMapView.setViewpoint(new Viewpoint(point, sideLength));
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
        // Stops location updates before the base teardown, and nulls the field so no stale helper
        // is kept.
        if (locator != null) {
            locator.stop();
            locator = null;
        }
        super.onDestroy();
    }

    @Override
    protected String initTitle() {
        return "位置地图";
    }

    @Override
    public void onLocationUpdate(LocationInfo location) {
        if (!StringUtils.isEmpty(location)) {
            float longitude = location.getLongitude();
            float latitude = location.getLatitude();
            double[] userChoice;
            // 按用户选择的坐标系转换
            if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
                // Setting 1 converts to GCJ-02, 2 to BD-09 and any other value keeps the raw fix;
                // both converters return latitude then longitude.
                userChoice = CoordinateConverter.toGcj02(latitude, longitude);
                latitude = (float) userChoice[0];
                longitude = (float) userChoice[1];

            } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
                userChoice = CoordinateConverter.toBd09(latitude, longitude);
                latitude = (float) userChoice[0];
                longitude = (float) userChoice[1];
            }

            Point point = new Point(longitude, latitude, SpatialReference.create(4326));
            // This mutates the shared object in place, including one that came from the intent, so
            // searches and layer switches then centre on this fix.
            this.location.setLongitude(longitude);
            this.location.setLatitude(latitude);
            // unbind sets mMapView to null, so a fix arriving after that skips the move.
            if (mMapView != null) {
                // The visible map moves to the new fix.
                mMapView.setViewpoint(new Viewpoint(point, 9000));
            }
            AppLog.logDebug("lat  lng", String.format("%s\n%s", longitude, latitude));
        }

    }
    /**
     * startLocating registers this listener, but nothing is done with satellite lists here.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> list) {

    }
}
