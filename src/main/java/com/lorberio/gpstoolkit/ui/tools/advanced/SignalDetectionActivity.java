/*
 * Shows the current position, address, altitude and number of satellites used in the fix, and
 * plots a rolling line chart whose values come from that count. initView may pre-fill the fields
 * from intent extras, then configures the chart and starts a LocationHelper that reports through
 * onLocationUpdate and onSatellitesUpdate. Each satellite report rebuilds the ordered satellites
 * list and computes one chart value. The first report seeds the chart through updateChart; every
 * report then appends a point to a window that grows to twelve points and stays there. The loading
 * popup shown in initView stays up until the first satellite report, and onDestroy stops the
 * helper.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.common.MyMarkerView;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 信号检测
 */
public class SignalDetectionActivity extends BaseActivity implements OnChartValueSelectedListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener {

    /*围星颗数*/
    @BindView(R.id.et_satellite_connect)
    EditText etSatelliteConnect;
    /*定位地址*/
    @BindView(R.id.et_addr)
    EditText etAddr;
    /*定位经纬度与高*/
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_height)
    EditText etHeight;
    /*折线图控件*/
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * Holds the satellites used in the fix first, then the unused ones; onSatellitesUpdate clears
     * and refills this same list on every report.
     */
    List<SatelliteInfo> satellites = new ArrayList<>();
    /**
     * Counts points appended since the chart was seeded. Once it exceeds 10, each append also
     * drops the oldest point, so x keeps growing while the point count stays fixed.
     */
    private int sampleCount = 0;

    @Override
    protected String initTitle() {
        return "信号检测";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_signal_detection;
    }

    int offset = 0;
    int threshold = 50;

    /**
     * Configures the chart once, before any data arrives. Touch, drag, scaling and pinch zoom are
     * on, a tapped point is shown through MyMarkerView, and only the left axis is drawn.
     */
    private void initChart() {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);

        // 点击显示折点信息
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);

        // 创建一个自定义的markerview,以显示每个输入框的信息
        MarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view_layout);

        // 设置MarkerView图表
        mv.setChartView(chart);
        // The marker is bound to this chart before it is installed, so it can position itself
        // against the chart when a point is highlighted.
        chart.setMarker(mv);

        // 启用拖曳
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // 强制缩放
        chart.setPinchZoom(true);
        // XAXIS *********************************************************************************
        AxisBase xAxis = chart.getXAxis();


        // X轴网格虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // X values are sample indices, and the int cast truncates them, so 3.7 is labelled "3s".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                return (int) v + "s";
            }
        });

        AxisBase leftAxis = chart.getAxisLeft();
        // Only the left axis carries labels, so the y range and percent formatting below apply to
        // it alone.
        chart.getAxisRight().setEnabled(false);

        // Y轴网格虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // The range is pinned to 0–100 so the axis does not rescale as values arrive.
        // onSatellitesUpdate never produces a value outside 0–100.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);

        // Y轴标签显示为百分比
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // The int cast truncates, so 42.8 is labelled "42%".
                return (int) v + "%";
            }
        });


        // Animates the x axis over 1500 ms.
        chart.animateX(1500);
        // LEGENDE ***************************************************************************
        // 得到图示
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /*是否起始点*/
    boolean chartStarted;

    /**
     * Puts the chart at a single point (0, value). An existing first dataset has its entries
     * replaced; otherwise a styled dataset is built and installed as the chart's LineData.
     * onSatellitesUpdate calls this only once, before its first append.
     */
    private void updateChart(float value) {
        ArrayList<Entry> list = new ArrayList<>();
        list.add(new Entry(0, value));
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() >
                        0) {
            LineDataSet dataset = (LineDataSet) chart.getData().getDataSetByIndex(0);
            // Replaces every existing entry with the single seed point.
            dataset.setValues(list);
            dataset.notifyDataSetChanged();
            // Both the data object and the chart are notified, so bounds and axes are recomputed
            // from the replaced entries.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            //创建线表的第一个数据点
            LineDataSet dataset = new LineDataSet(list, "卫星信号实时走势图");
            // Builds the dataset as a dashed black line with solid circles and a filled area
            // beneath it.
            dataset.setDrawIcons(false);
            dataset.enableDashedLine(10, 5, 0);
            dataset.setColor(Color.BLACK);
            dataset.setCircleColor(Color.BLACK);
            dataset.setLineWidth(1f);
            dataset.setCircleRadius(3f);
            dataset.setDrawCircleHole(false);
            dataset.setFormLineWidth(1f);
            dataset.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            dataset.setFormSize(15f);
            dataset.setValueTextSize(9f);
            dataset.enableDashedHighlightLine(10, 5, 0);
            dataset.setDrawFilled(true);

            // The filled area reaches from the line down to the left axis minimum, which is 0
            // here.
            dataset.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider data) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            // 如果可用sdk 18使用下面的。
            if (Utils.getSDKInt() >= 18) {
                // On API 18 and above the fill comes from the shape_chart_fill drawable; older
                // versions use solid black.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_fill);
                dataset.setFillDrawable(drawable);
            } else {
                dataset.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataset); // 添加数据集
            // 创建一个包含所有数据集的数据对象
            LineData data = new LineData(dataSets);
            // From here chart.getData() is non-null, which lets onSatellitesUpdate append to
            // dataset 0.
            chart.setData(data);
        }
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    /**
     * The highlighted point is shown by the marker view; this callback does nothing more.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void initView() {
        // A non-zero "status" extra means the caller supplied a LocationInfo under "loc" and a
        // satellite count string under "num". These fill the fields before any live update
        // arrives.
        if (getIntent().getIntExtra("status", 0) != 0) {
            location = (LocationInfo) getIntent().getSerializableExtra("loc");
            longitudeText = location.getLongitude() + "";
            latitudeText = location.getLatitude() + "";
            String num = getIntent().getStringExtra("num");
            etSatelliteConnect.setText(num);
            etAddr.setText(location.getAddressLine());
            etLng.setText(CoordinateUtils.formatCoordinate(location.getLongitude()));
            etLat.setText(CoordinateUtils.formatCoordinate(location.getLatitude()));
            // Here the altitude is shown rounded to two decimals; live updates later truncate it
            // to whole metres.
            etHeight.setText(MathUtils.roundTo(location.getAltitude(), 2) + "");
        }

        initChart();
        // The popup stays visible until onSatellitesUpdate dismisses it.
        loadingPopup.show();

        // The helper starts only after initChart, so the first satellite callback finds the chart
        // already configured.
        locationManager = new LocationHelper(1, null, getBaseActivity());
        locationManager.setLocationCallback(this);
        locationManager.setSatelliteCallback(this);
        locationManager.start();
    }

    LocationInfo location;
    String longitudeText;
    String latitudeText;

    @Override
    public void onLocationUpdate(LocationInfo location) {
        // Returns without touching the fields when StringUtils.isEmpty reports the location as
        // empty.
        if (StringUtils.isEmpty(location)) return;
        String lngText;
        String latText;
        // Coordinates are narrowed to float before formatting, which keeps about seven significant
        // digits; 116.397128 becomes roughly 116.39713.
        float longitude = (float) location.getLongitude();
        float latitude = (float) location.getLatitude();
        // 经度
        if (AppSettings.getInstance(getContext())
                .getLngLatFormat() == 0) { //  度分秒格式
            // Setting 0 selects degrees-minutes-seconds, 1 selects plain decimal degrees, and any
            // other value selects decimal minutes. Latitude and longitude always share the same
            // format.
            lngText = GeneralUtils.formatDms(longitude);
            latText = GeneralUtils.formatDms(latitude);
        } else if (AppSettings.getInstance(getContext())
                .getLngLatFormat() == 1) { // 度格式
            lngText = String.valueOf(longitude);
            latText = String.valueOf(latitude);
        } else { // 度分单位
            lngText = GeneralUtils.formatDecimalMinutes(longitude);
            latText = GeneralUtils.formatDecimalMinutes(latitude);

        }

        etLat.setText(latText);
        etLng.setText(lngText);
        AppLog.logDebug("lat  lng",
                String.format("%s\n%s", lngText, latText));
        // 海拔
        double altitude = location.getAltitude();
        // The long cast truncates toward zero, so 123.9 m shows as "123"; Locale.US keeps the
        // digits ASCII.
        etHeight.setText(String.format(Locale.US, "%d", (long) altitude));
        AppLog.logDebug("mTxtAltitude", String.format(Locale.US, "%d m", (long) altitude));
        // 地址
        if (location.getAddressLine() != null) { // 如果得到了地址
            etAddr.setText(location.getAddressLine());
            AppLog.logDebug("address", location.getAddressLine());
        }

    }

    LocationHelper locationManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location and satellite callbacks once the activity is torn down.
        locationManager.stop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on the view with id tbLeft finishes the activity; other ids are left to the base
        // class.
        if (v.getId() == R.id.tbLeft) {
            finish();
        }
    }

    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> list) {
        // Dismissing here ends the loading popup shown in initView, once the first report arrives.
        loadingPopup.dismiss();
        List<SatelliteInfo> satelliteInfoList = new ArrayList<>();
        // 已用到的卫星
        List<SatelliteInfo> collect1 = list.stream().filter(it -> it.isUsedInFix()).collect(Collectors.toList());
        // 每种类别的卫星
        List<SatelliteInfo> gpsList = collect1.stream().distinct().filter(it -> it.getConstellation() == 1).collect(Collectors.toList());

        // Collecting into a TreeSet keyed by svid keeps only the first satellite seen for each
        // svid, and already yields ascending svid order; the sort that follows keeps that order.
        List<SatelliteInfo> newGpsList = gpsList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparingLong(SatelliteInfo::getSvid))), ArrayList::new));
        newGpsList.sort(Comparator.comparingInt(SatelliteInfo::getSvid));

        // Used satellites are appended one constellation at a time, from 1 to 6. Entries with any
        // other constellation value appear in neither list.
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
        List<SatelliteInfo> collect2 = list.stream()
                .filter(it -> !it.isUsedInFix())
                .collect(Collectors.toList());


        List<SatelliteInfo> collect3 = new ArrayList<>();
        // Unused satellites are deduplicated by equals() over all fields, not by svid, so two unused
        // entries with the same svid but other readings can both remain.
        List<SatelliteInfo> gpsList1 = collect2.stream().distinct().filter(it ->
                it.getConstellation() == 1).collect(Collectors.toList());
        gpsList1.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList1);
        List<SatelliteInfo> gpsList2 =
                collect2.stream().distinct().filter(it -> it.getConstellation() == 2).collect(Collectors.toList());
        gpsList2.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList2);
        List<SatelliteInfo> gpsList3 =
                collect2.stream().distinct().filter(it -> it.getConstellation() == 3).collect(Collectors.toList());
        gpsList3.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList3);
        List<SatelliteInfo> gpsList4 =
                collect2.stream().distinct().filter(it -> it.getConstellation() == 4).collect(Collectors.toList());
        gpsList4.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList4);
        List<SatelliteInfo> gpsList5 =
                collect2.stream().distinct().filter(it -> it.getConstellation() == 5).collect(Collectors.toList());
        gpsList5.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList5);
        List<SatelliteInfo> gpsList6 =
                collect2.stream().distinct().filter(it -> it.getConstellation() == 6).collect(Collectors.toList());
        gpsList6.sort(Comparator.comparingInt(SatelliteInfo::getSvid));
        collect3.addAll(gpsList6);


        // The list ends up with all used satellites, then all unused ones. Each block is grouped
        // by constellation 1–6 and ascending by svid within a group.
        satellites.clear();
        satellites.addAll(satelliteInfoList);
        satellites.addAll(collect3);

        Random random = new Random();
        /*数据随机数*/
        int newY = 100;
        // The value is twice the used-satellite count plus a random 0–9, capped at 100. For
        // example, 12 used satellites give 24 to 33, 50 or more always give 100, and with none
        // used the value is a random 0–9.
        if (satelliteInfoList.size() > 0) {
            int value = satelliteInfoList.size() * 2 + random.nextInt(10);
            if (value < 100) {
                newY = value;
            }
        } else {
            newY = random.nextInt(10);
        }

        // The first report seeds x = 0 with the same value and then appends x = 1 below, so the
        // chart starts with two points.
        if (!chartStarted) updateChart(newY);
        chartStarted = true;
        // 设置信号连接的卫星数量
        if (etSatelliteConnect != null) etSatelliteConnect.setText(satelliteInfoList.size() + "");
        // When the chart is null the method returns here; the satellite list and count above are
        // still updated.
        if (chart == null) {
            return;
        }
        ChartData data = chart.getData();

        if (data != null) {
            // All points live in dataset 0, the one created by updateChart.
            ILineDataSet set = (ILineDataSet) data.getDataSetByIndex(0);
            // After eleven appends the set holds 12 points at x = 0..11 and sampleCount is 11. The
            // next report removes x = 0 and adds x = 11 + (11 - 10) = 12, so x stays consecutive
            // and the window stays at 12 points.
            if (sampleCount > 10) {
                // 移除最早的点，保持滑动窗口
                set.removeFirst();
                data.addEntry(new Entry(set.getEntryCount() + (sampleCount - 10), newY), 0);
            } else
                data.addEntry(new Entry(set.getEntryCount(), newY), 0);

            sampleCount++;

            // The data and the chart are notified before the visible range is set, so the range
            // applies to the new bounds.
            data.notifyDataChanged();
            // 让图表知道它的数据更改
            chart.notifyDataSetChanged();
            // 每次添加数据时都重绘图表，限制可见范围(20点)
            chart.setVisibleXRangeMaximum(20);
            // 定位
            chart.moveViewToX(data.getEntryCount());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, handing flAdvert to BannerAdHelper.showBannerIfEnabled.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(),flAdvert);
    }
}
