/*
 * Shows speed-test statistics that are loaded once in initData, with no refresh or click handling.
 * Records created today are fetched by createTime range and plotted on a combined line chart: x
 * comes from each record's end time and y is its distance. A bar chart shows daily distance totals
 * built by TrackStatistics.aggregateSpeedByDay from records since the report start day.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.speed;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.SpeedDto;
import com.lorberio.gpstoolkit.bean.model.SpeedModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.ChartUtils;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeedChartActivity extends BaseActivity {

    @BindView(R.id.combinedChart)
    CombinedChart combinedChart;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Only initData writes to this list, one bar per aggregated day.
     */
    List<BarEntry> barEntries = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_speed_chart;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();

        Date currentTime = new Date();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
        // Today's range runs from the start of the current yyyy-MM-dd date to the start of the
        // next day, both converted to millis.
        List<SpeedModel> models = DatabaseManager.getInstance().findWhere(SpeedModel.class, "createTime", ChronometerUtils2.toMillis(currentDate), ChronometerUtils2.toMillis(ChronometerUtils2.nextDay(currentDate)));
        List<String> titles = new ArrayList<>();
        if (models.size() > 0) {


            titles = ChartUtils.buildLabels(titles);
            // The top of the y axis is 20% above today's longest distance, e.g. a longest distance
            // of 5.0 gives 6.0; with no records a fixed 100 is used.
            ChartUtils.setupCombinedChart(combinedChart, titles, (float) (TrackStatistics.maxDistance(models).floatValue() * 1.2), 0, false);

            List<Entry> valsComp1 = new ArrayList<>();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            for (SpeedModel location : models) {
                float dis = location.getDistance();
                String endTime = simpleDateFormat.format(location.getEndTime());
                // x is twice the hour of the end time, so a day spans 0 to 48; e.g. 13:30:36 gives
                // 26 + 30*2/60 + 36*2/3600 = 26 + 1 + 0.02 = 27.02.
                float time = (float) (Integer.parseInt(endTime.split(":")[0]) * 2 + Integer.parseInt(endTime.split(":")[1]) * 2 / (float) 60 + Integer.parseInt(endTime.split(":")[2]) * 2 / (float) 3600);
                valsComp1.add(new Entry(time, dis));
            }


            LineDataSet set1 = ChartUtils.createDataSet(valsComp1, "当前体重", Color.WHITE, getResources().getColor(R.color.colorAccent),
                    false);
            ChartUtils.setCombinedData(combinedChart, new LineData(set1));
        }else{
            ChartUtils.setupCombinedChart(combinedChart, titles, (float) (100), 0, false);
        }

        // The bar data covers the days from reportStartDay(today) onward.
        final List<SpeedDto> speedDtos = TrackStatistics.aggregateSpeedByDay(DatabaseManager.getInstance().findWhere(SpeedModel.class, "createTime", ChronometerUtils2.toMillis(ChronometerUtils2.reportStartDay(currentDate)), ChronometerUtils2.nextDay(currentDate)));

        List<String> xVals2 = new ArrayList<>();

        int index = 0;
        if (speedDtos.size() > 0) {

            for (SpeedDto location : speedDtos) {
                // index is incremented before use, so bars start at x=1; labels are added in the
                // same order as the aggregates.
                index++;
                xVals2.add(location.getCreateTime());
                barEntries.add(new BarEntry(index,  location.getTotalDistance()));
            }
            ChartUtils.setXAxisLabels(barChart, xVals2);
            ChartUtils.createBarDataSet(barEntries, "bar", getColor(R.color.blue), getColor(R.color.blue));
            ChartUtils.showBarData(barChart, barEntries, "dddd", "", getColor(R.color.colorAccent));
        }else{
            // With no daily data only the empty label list is applied, and no bar data is set.
            ChartUtils.setXAxisLabels(barChart, xVals2);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    @Override
    protected String initTitle() {
        return "测速统计";
    }


    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
