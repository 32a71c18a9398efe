/*
 * Shows an ArcGIS map centred on a passed-in or default position, searches places around that
 * position, marks the results, and opens an add popup for a tapped result marker or for the map
 * centre. The search callback stores results in placeList, and the tap handler later matches each
 * marker's "lnglat" attribute against that list to pick the place for the popup. locationInfo is
 * shared state: initMap seeds it, location fixes overwrite it, and the search box, the result
 * viewpoint and layer switches all read it. Saving from the popup inserts the model, closes this
 * screen and opens the list screen.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.dto.PlaceSearchListDTO;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmap.BasemapFactory;
import com.lorberio.gpstoolkit.ui.tools.collect.FmcgBatchHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.graphics.MapGraphics;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.DistanceCalculator;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

/**
 * 快消管理  地图
 */
public class FmcgMapActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener {

    /**
     * The views below are assigned by FmcgMapActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only while bound.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ly_start)
    LinearLayout lyStart;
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
    @BindView(R.id.ly_mapSource)
    LinearLayout lyMapSource;

    /**
     * Set in initMap when the launching intent carries a non-zero "status"; passed to every
     * BasemapFactory call and decides whether the location marker is drawn.
     */
    boolean isEditMode;
    /**
     * Centre for searches, viewpoints and basemap creation; initMap leaves it non-null by falling
     * back to fixed coordinates.
     */
    LocationInfo locationInfo;
    private LocationHelper locationHelper;
    /**
     * Results of the last successful search; the tap handler finds a marker's place here by its
     * "lnglat" string.
     */
    List<PlaceSearchListDTO> placeList = new ArrayList<>();

    /**
     * Turns off the base class's status bar and title after its init runs and makes the system
     * status bar transparent.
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
        ivClose.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        lyStart.setOnClickListener(this);
    }

    @Override
    protected String initTitle() {
        return "快消管理";
    }

    /**
     * Tints the back arrow white, wires the toolbar menu and back navigation, keeps the clear icon
     * in step with the search text, then builds the map.
     */
    @Override
    protected void initView() {
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.inflateMenu(R.menu.menu_fmcg_manage);
        toolbar.setOnMenuItemClickListener(item -> onToolbarItemSelected(item));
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
                // Re-evaluated on every change, so emptying the box by iv_close or by deleting all
                // text hides the icon again.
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

    /**
     * Location fixes reach onLocationUpdate; the network and GPS checks below run after start and
     * only warn, they do not stop the helper.
     */
    private void startLocation() {
        // A new helper is created on every tap of the location button; the earlier one is stopped
        // first.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(1, null, this);
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();
        // Without network the method returns here, so the GPS-off dialog is skipped in that case.
        if (!GeneralUtils.isNetworkAvailable(getBaseActivity())) {
            Toast.makeText(getBaseActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {    //判断是否开启 GPS 模块。
            DialogHelper.showGpsDisabledDialog(getBaseActivity());
        }
    }


    /**
     * Must run before any search or location update, since both read locationInfo set here.
     */
    private void initMap() {
        if (AppConstants.adEnabled) {
            lyMapSource.setVisibility(View.VISIBLE);
        }
        // 状态值不为 0 时进入编辑模式，并读取传入的位置
        int status = getIntent().getIntExtra("status", 0);
        if (status != 0) {
            isEditMode = true;
            locationInfo = (LocationInfo) getIntent().getSerializableExtra("loc");
        }
        // Covers both a normal launch and an edit launch whose "loc" extra is missing.
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
            locationInfo.setLongitude(116.32f);
            locationInfo.setLatitude(39.51f);
        }
        ArcGISMap arcGISMap = BasemapFactory.vectorMap(locationInfo, isEditMode);
        mMapView.setMap(arcGISMap);
        mMapView.setAttributionTextVisible(false);
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE");
        // The array holds latitude then longitude, while Point takes x (longitude) first, hence
        // the swapped indices.
        double[] doubles = {locationInfo.getLatitude(), locationInfo.getLongitude()};
        Point location = new Point(doubles[1], doubles[0], SpatialReferences.getWgs84());
        // This marker's graphic carries no "lnglat" attribute, so tapping it never opens the add
        // popup.
        if (isEditMode) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            PictureMarkerSymbol markerSymbol = new PictureMarkerSymbol(bitmapDrawable);
            //  创建要显示的graphic
            Graphic graphic = new Graphic(location, markerSymbol);
            markerSymbol.loadAsync();
            // 将标记加入图层
            GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
            graphicsOverlay.getGraphics().add(graphic);
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }
        setupMapTouch();
    }

    /**
     * Only nav_3 does anything, opening the list with request code 1; false is returned for every
     * item.
     */
    private boolean onToolbarItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_3) {
            Intent intent = new Intent(getContext(), FmcgListActivity.class);
            startActivityForResult(intent, 1);
        }
        return false;
    }

    /**
     * 处理搜索结果
     */
    private void onSearchResult(double radius, boolean success, String info, String pointsCoord, List<PlaceSearchListDTO> placeList) {
        // A failed search leaves the previous placeList and markers in place; info and pointsCoord
        // are not used here.
        if (success) {
            // 刷新页面上标注的位置
            this.placeList = placeList;
            addPlaceMarkers(placeList, radius);
        }
    }

    /**
     * Stamps the model with a generated unique id and the current uid as a string, inserts it,
     * then closes this screen and opens the list.
     */
    private void saveModel(FmcgModel model) {
        model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
        model.setUid(AppSettings.getInstance(getContext()).getUid() + "");
        DatabaseManager.getInstance().insert(model);
        showToast("保存成功");
        finish();
        startActivity(FmcgListActivity.class);
    }

    //标记并移动到搜索到的位置
    private void addPlaceMarkers(List<PlaceSearchListDTO> placeList, double radius) {
        //创建示意图标
        for (PlaceSearchListDTO place : placeList) {
            // Each lonlat is "lng,lat", so s[0] is longitude and s[1] latitude; "116.3,39.9"
            // becomes Point(x 116.3, y 39.9). Each marker gets its own overlay, added beside those
            // already on the map.
            String[] s = place.getLonlat().split(",");
            double[] doubles = {Double.parseDouble(s[1]), Double.parseDouble(s[0])};
            Point location = new Point(doubles[1], doubles[0], SpatialReferences.getWgs84());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_marker);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            PictureMarkerSymbol markerSymbol = new PictureMarkerSymbol(bitmapDrawable);
            //  创建要显示的graphic，设置属性值
            Graphic graphic = new Graphic(location, markerSymbol);
            // This attribute is the key the tap handler uses to find the matching entry in
            // placeList.
            graphic.getAttributes().put("lnglat", place.getLonlat());
            markerSymbol.loadAsync();
            // 将标记加入图层
            GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
            graphicsOverlay.getGraphics().add(graphic);
            mMapView.getGraphicsOverlays().add(graphicsOverlay);
        }
        double preObserveLength = radius;
        // Scale from the search diagonal: radius 6000 gives 6000 * 10 * 2 / 3 = 40000; a zero
        // radius falls back to 9000.
        double observeLength = (preObserveLength * 10) * 2.0 / 3.0;
        if (observeLength == 0) observeLength = 9000;
        // The view centres on locationInfo, the centre of the search box, not on any result.
        Point location = new Point(locationInfo.getLongitude(), locationInfo.getLatitude(), SpatialReference.create(4326));
        mMapView.setViewpoint(new Viewpoint(location, observeLength));
    }

    /**
     * 设置地图触摸事件
     */
    private void setupMapTouch() {
        // Extends the default listener so pan and zoom gestures keep working, while single taps
        // also identify tapped graphics.
        mMapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mMapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                mMapView.screenToLocation(new android.graphics.Point(Math.round(event.getX()), Math.round(event.getY())));
                return super.onSingleTapConfirmed(event);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mMapView.screenToLocation(new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY())));
                // Identification uses the raw pixel position truncated to int.
                android.graphics.Point point = new android.graphics.Point((int) e.getX(), (int) e.getY());
                // 设置点击的容差值，并识别被点击的 graphics
                final int tolerance = 12;
                final boolean returnPopupsOnly = false;
                final int maximumResults = 5;
                // Looks in every graphics overlay within 12 pixels of the tap and returns at most
                // 5 graphics per overlay; results arrive through the done listener.
                final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyFuture = mMapView.identifyGraphicsOverlaysAsync(point, tolerance, returnPopupsOnly, maximumResults);
                // 添加回调用来处理结果
                identifyFuture.addDoneListener(new Runnable() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void run() {
                        // The listener runs after identify completes, so get() returns at once; a
                        // failed identify lands in the outer catch.
                        try {
                            // get results of the query
                            List<IdentifyGraphicsOverlayResult> results = identifyFuture.get();
                            // 遍历每一个被点击到的覆盖及内容
                            for (IdentifyGraphicsOverlayResult grOverlayResult : results) {
                                //  获取被点击的graphics
                                List<Graphic> graphic = grOverlayResult.getGraphics();
                                for (Graphic graphic1 : graphic) {
                                    try {
                                        // A graphic without the attribute gives null from get, and
                                        // toString then throws, which the inner catch absorbs.
                                        String lnglat = graphic1.getAttributes().get("lnglat").toString();
                                        // Matching is by exact string, so the marker's stored text
                                        // must equal the place's lonlat; the first match is used.
                                        List<PlaceSearchListDTO> collect = placeList.stream()
                                                .filter(place -> place.getLonlat().equals(lnglat))
                                                .distinct()
                                                .collect(Collectors.toList());
                                        if (StringUtils.isNotEmpty(collect)) {
                                            showAddPop(collect.get(0));
                                        }
                                    } catch (Exception ex) {
                                        // 忽略没有位置属性的 graphic
                                    }
                                    // 每个覆盖只处理第一个被点击的 graphic
                                    break;
                                }
                            }
                        } catch (InterruptedException | ExecutionException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Index chosen in the layer popup, 0 vector and 1 satellite; it preselects the current choice
     * when the popup reopens.
     */
    int selectedLayer = 0;

    /**
     * Handles taps on the controls registered in initListener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                String text = etSearch.getText().toString();
                if (StringUtils.isNotEmpty(text)) {
                    PermissionUtils.hideKeyboard(this, etSearch);
                    // Builds a box around locationInfo: longitude 116.32 and latitude 39.51 give
                    // start 116.34275,39.53454 and end 116.29725,39.48546, sent as
                    // "startX,startY,endX,endY".
                    float startX = (float) (locationInfo.getLongitude() + 0.02275);
                    float endX = (float) (locationInfo.getLongitude() - 0.02275);
                    float startY = (float) (locationInfo.getLatitude() + 0.02454);
                    float endY = (float) (locationInfo.getLatitude() - 0.02454);
                    String points = startX + "," + startY + "," + endX + "," + endY;
                    // The corner-to-corner distance becomes the radius that addPlaceMarkers turns
                    // into the viewpoint scale.
                    double preObserveLength = DistanceCalculator.distanceBetween(startY, startX, endY, endX);
                    FmcgBatchHelper.searchPlace(getBaseActivity(), text, points, (success, info, coord, list) -> {
                        onSearchResult(preObserveLength, success, info, coord, list);
                    });
                }
                // Runs on every search tap, whether or not the box had text.
                FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
                break;
            case R.id.ly_start:
                // The popup gets the current map centre instead of a search result.
                LatLngDto latLngDto = MapGraphics.getCenter(mMapView);
                PlaceSearchListDTO place = new PlaceSearchListDTO();
                // The same "lng,lat" form as the search results, which the add popup splits.
                place.setLonlat(latLngDto.getLongitude() + "," + latLngDto.getLatitude());
                showAddPop(place);
                break;
            case R.id.ly_location:
                startLocation();
                break;
            case R.id.ly_layer:
                // A new map is built from locationInfo, so the view returns to the last known
                // position; graphics overlays belong to the MapView and stay.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择图层", new String[]{"矢量图", "卫星图"}, null, selectedLayer,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        selectedLayer = position;
                                        if (position == 0) { //矢量图
                                            ArcGISMap arcGISMap = BasemapFactory.vectorMap(locationInfo, isEditMode);
                                            mMapView.setMap(arcGISMap);
                                        } else if (position == 1) { //卫星图
                                            ArcGISMap arcGISMap = BasemapFactory.satelliteMap(locationInfo, isEditMode);
                                            mMapView.setMap(arcGISMap);
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.ly_add:
                // Halving the scale denominator zooms in, so 1:20000 becomes 1:10000; ly_reduce
                // doubles it to zoom out.
                double scale = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(scale * 0.5);
                break;
            case R.id.ly_reduce:
                double scale1 = mMapView.getMapScale();
                mMapView.setViewpointScaleAsync(scale1 * 2.0);
                break;
        }
    }

    // 防止短时间内重复弹出添加窗口，500ms 后复位
    static boolean sLoading = false;
    /**
     * Static, so the guard holds across instances; its only message clears the flag, and it is
     * bound to the looper of the thread that loads this class.
     */
    private static Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sLoading = false;
        }
    };

    /**
     * Taps within 500 ms of the last accepted one are dropped: a tap at 0 ms opens the popup and
     * one at 300 ms does nothing. The flag clears on the timer, not when the popup closes.
     */
    private void showAddPop(PlaceSearchListDTO place) {
        if (!sLoading) {
            sLoading = true;
            resetHandler.sendEmptyMessageDelayed(0, 500);
            FmcgAddBottomPop fmcgAddBottomPop = new FmcgAddBottomPop(this, place);
            // Saving goes through saveModel, which also closes this screen.
            fmcgAddBottomPop.setOnPopSaveListener(model -> {
                saveModel(model);
            });
            // The back key does not dismiss this popup.
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(Boolean.FALSE)
                    .asCustom(fmcgAddBottomPop)
                    .show();
        }
    }

    /**
     * Converts the fix to the system chosen in settings (1 via toGcj02, 2 via toBd09, any other
     * value unchanged), moves the map there at scale 9000 and keeps it in locationInfo.
     */
    @Override
    public void onLocationUpdate(LocationInfo loc) {
        // Null or empty fixes are ignored, leaving the map and locationInfo as they were.
        if (StringUtils.isEmpty(loc)) return;
        float lng = loc.getLongitude();
        float lat = loc.getLatitude();
        if (AppSettings.getInstance(getBaseActivity()).getUcs() == 1) {
            double[] doubles = CoordinateConverter.toGcj02(lat, lng);
            lat = (float) doubles[0];
            lng = (float) doubles[1];
        } else if (AppSettings.getInstance(getBaseActivity()).getUcs() == 2) {
            double[] doubles = CoordinateConverter.toBd09(lat, lng);
            lat = (float) doubles[0];
            lng = (float) doubles[1];
        }
        Point location = new Point(lng, lat, SpatialReference.create(4326));
        if (mMapView != null) {
            // The visible view moves to the fix and the initial viewpoint of the current map is
            // updated. A later layer switch builds a new map from locationInfo, updated below.
            mMapView.getMap().setInitialViewpoint(new Viewpoint(location, 9000));
            mMapView.setViewpointAsync(new Viewpoint(location, 9000));
        }
        // The next search box is built around this stored position.
        locationInfo.setLongitude(lng);
        locationInfo.setLatitude(lat);
        AppLog.logDebug("lat  lng", String.format("%s\n%s", lng, lat));
    }

    /**
     * Satellite data is not used on this screen.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satellites) {

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_fmcg_map;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops and drops the helper from startLocation; it is null if location was never requested.
     */
    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        super.onDestroy();
    }
}
