/*
 * Lists the satellites from live GNSS reports in a RecyclerView through TrackAdapter. initData
 * reads the getIsStarShowInUse flag from AppSettings and starts a LocationHelper. Each
 * onSatellitesUpdate rebuilds the satellites list, used-in-fix satellites first, then either
 * creates the adapter on the first report or refreshes it. When the flag is set, only satellites
 * used in the fix are listed. Position updates arrive but are ignored, and onDestroy stops the
 * helper.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.view.Menu;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.TrackAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 卫星分析
 */
public class StarAnalyseActivity extends BaseActivity implements
        LocationHelper.LocationCallback,
        LocationHelper.SatelliteListener {

    @Override
    protected String initTitle() {
        return "卫星分析";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_satellite_analyse;
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    List<SatelliteInfo> satellites = new ArrayList<>();
    /**
     * Set true in initData when getIsStarShowInUse returns true; unused satellites are then left
     * out of the list. It is assigned nowhere else, so the setting is read once per activity
     * instance.
     */
    private boolean filterEnabled;

    @Override
    protected void initData() {
        super.initData();
        if (AppSettings.getInstance(getBaseContext()).getIsStarShowInUse()) {
            filterEnabled = true;
        }
        // The popup stays up until the first satellite report dismisses it.
        loadingPopup.show();

        // The helper is started from initData and reports back through this activity's callbacks.
        locationManager = new LocationHelper(1, null, getBaseActivity());
        locationManager.setLocationCallback(this);
        locationManager.setSatelliteCallback(this);
        locationManager.start();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation button finishes the activity.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Created on the first satellite report; it stays null until then.
     */
    TrackAdapter adapter;

    @Override
    public void onLocationUpdate(LocationInfo location) {

    }

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> list) {
        loadingPopup.dismiss();

        //被使用的过滤出来 然后去重 然后以系统类型装进 satelliteInfoList
        List<SatelliteInfo> satelliteInfoList = new ArrayList<>();
        // 已用到的卫星
        List<SatelliteInfo> collect1 = list.stream().filter(it -> it.isUsedInFix()).collect(Collectors.toList());

        // 每种类别的卫星
        List<SatelliteInfo> gpsList = collect1.stream().distinct().filter(it -> it.getConstellation() == 1).collect(Collectors.toList());
        // The TreeSet keyed by svid keeps only the first satellite seen for each svid, in
        // ascending svid order; the following sort keeps that order.
        List<SatelliteInfo> newGpsList = gpsList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        newGpsList.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        // Groups are appended for constellations 1 to 6 in turn; any other constellation value is
        // left out.
        satelliteInfoList.addAll(newGpsList);

        List<SatelliteInfo> glonasssList = collect1.stream().distinct().filter(it -> it.getConstellation() == 2).collect(Collectors.toList());
        List<SatelliteInfo> afterSortGpsList2 = glonasssList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        afterSortGpsList2.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        satelliteInfoList.addAll(afterSortGpsList2);

        List<SatelliteInfo> beiDoList = collect1.stream().distinct().filter(it -> it.getConstellation() == 3).collect(Collectors.toList());
        List<SatelliteInfo> afterSortGpsList3 = beiDoList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        afterSortGpsList3.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        satelliteInfoList.addAll(afterSortGpsList3);

        List<SatelliteInfo> glList = collect1.stream().distinct().filter(it -> it.getConstellation() == 4).collect(Collectors.toList());
        List<SatelliteInfo> afterSortGpsList4 = glList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        afterSortGpsList4.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        satelliteInfoList.addAll(afterSortGpsList4);


        List<SatelliteInfo> qzList = collect1.stream().distinct().filter(it -> it.getConstellation() == 5).collect(Collectors.toList());
        List<SatelliteInfo> afterSortGpsList5 = qzList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        afterSortGpsList5.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        satelliteInfoList.addAll(afterSortGpsList5);


        List<SatelliteInfo> xnList = collect1.stream().distinct().filter(it -> it.getConstellation() == 6).collect(Collectors.toList());
        List<SatelliteInfo> afterSortGpsList6 = xnList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        afterSortGpsList6.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        satelliteInfoList.addAll(afterSortGpsList6);

        // 未用到的卫星
        List<SatelliteInfo> collect2 = new ArrayList<>();
        if (!filterEnabled) {
            collect2 = list.stream()
                    .filter(it -> !it.isUsedInFix())
                    .collect(Collectors.toList());

            List<SatelliteInfo> collect3 = new ArrayList<>();
            // Unused satellites are deduplicated by equals() over all fields, so two entries with the
            // same svid but other readings can both appear.
            List<SatelliteInfo> gpsList1 = collect2.stream().distinct().filter(it -> it.getConstellation() == 1).collect(Collectors.toList());
            gpsList1.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList1);
            List<SatelliteInfo> gpsList2 = collect2.stream().distinct().filter(it -> it.getConstellation() == 2).collect(Collectors.toList());
            gpsList2.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList2);
            List<SatelliteInfo> gpsList3 = collect2.stream().distinct().filter(it -> it.getConstellation() == 3).collect(Collectors.toList());
            gpsList3.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList3);
            List<SatelliteInfo> gpsList4 = collect2.stream().distinct().filter(it -> it.getConstellation() == 4).collect(Collectors.toList());
            gpsList4.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList4);
            List<SatelliteInfo> gpsList5 = collect2.stream().distinct().filter(it -> it.getConstellation() == 5).collect(Collectors.toList());
            gpsList5.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList5);
            List<SatelliteInfo> gpsList6 = collect2.stream().distinct().filter(it -> it.getConstellation() == 6).collect(Collectors.toList());
            gpsList6.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
            collect3.addAll(gpsList6);
            // The list ends up with the used block first, then the unused block, each grouped by
            // constellation and ascending by svid.
            satellites.clear();
            satellites.addAll(satelliteInfoList);
            satellites.addAll(collect3);
        } else {
            satellites.clear();
            satellites.addAll(satelliteInfoList);
        }
        // The first report builds the adapter around the satellites list itself. Later reports
        // refill that same list in place and hand it over again through setTracks before the
        // adapter is notified.
        if (adapter == null) {
            adapter = new TrackAdapter(getBaseActivity(), satellites);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv.setAdapter(adapter);
        } else {
            adapter.setTracks(satellites);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }


    LocationHelper locationManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location and satellite callbacks once the activity is torn down.
        locationManager.stop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, handing flAdvert to BannerAdHelper.showBannerIfEnabled.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
