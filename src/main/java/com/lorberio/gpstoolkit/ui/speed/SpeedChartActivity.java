/*
 * Builds two charts of saved speed runs when the data loads. The combined chart draws each run
 * created today as a line point, with x taken from the run's end time and y from its distance. The
 * bar chart draws the totals from AreaFormatter.toSpeedDtoList, from ChronoUtil.getRangeStart of
 * today up to the next day, one bar per entry labelled by its createTime. Empty results still set
 * up each chart, and the line chart then gets a 0 to 100 axis.
 */
package com.lorberio.gpstoolkit.ui.speed;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.l;
import com.github.mikephil.charting.data.m;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.SpeedDto;
import com.lorberio.gpstoolkit.bean.SpeedModel;
import com.lorberio.gpstoolkit.util.AreaFormatter;
import com.lorberio.gpstoolkit.util.ChartHelper;
import com.lorberio.gpstoolkit.util.ChronoUtil;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeedChartActivity extends BaseActivity {
    @BindView(R.id.combinedChart)
    CombinedChart combinedChart;
    @BindView(R.id.barChart)
    BarChart barChart;
    /**
     * Bar entries gather here across calls, and initData appends to them without clearing.
     */
    List<BarEntry> barEntries = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        Date current = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(current);
        // Today's runs: createTime between today's date and the next day's date, both parsed by
        // ChronoUtil.toDate.
        List<SpeedModel> areaList = AreaTestRepository.getInstance().queryBetween(SpeedModel.class, "createTime", ChronoUtil.toDate(dateString), ChronoUtil.toDate(ChronoUtil.getNextDay(dateString)));
        ArrayList<String> xValueList = new ArrayList<>();
        if (areaList.size() > 0) {
            List<String> xValues = ChartHelper.buildXValues(xValueList);
            // The top of the y axis is 1.2 times the largest distance, so a largest distance of 50
            // gives 60 and leaves room above the highest point; the bottom is 0.
            float lineMaxData = (float) (AreaFormatter.getMaxDistance(areaList) * 1.2);
            float lineMinData = 0;
            ChartHelper.initCombinedChart(combinedChart, xValues, lineMaxData, lineMinData, false);
            List<Entry> lineEntries = new ArrayList<>();
            SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss");
            for (SpeedModel areaModel : areaList) {
                float amount = areaModel.getDistance();
                String endTime = sdff.format(areaModel.getEndTime());
                // Hour, minute and second are each doubled before they are combined, so an end
                // time of 10:30:00 gives 20 + 60/60 + 0 = 21 as its x position.
                float hour = Integer.parseInt(endTime.split(":")[0]) * 2;//时
                float minute = Integer.parseInt(endTime.split(":")[1]) * 2;//分
                float second = Integer.parseInt(endTime.split(":")[2]) * 2;//秒
                float xPos = hour + (minute / 60) + (second / 3600);
                Entry entry = new Entry(xPos, amount);
                lineEntries.add(entry);
            }

            // The line uses white plus a resource color and is passed into the combined chart
            // through ChartHelper.setLineData.
            m lineDataSet = ChartHelper.createLineDataSet(lineEntries, "当前体重", Color.WHITE, getResources().getColor(2131034175), false);
            l lineData = new l(lineDataSet);
            ChartHelper.setLineData(combinedChart, lineData);
        } else {
            ChartHelper.initCombinedChart(combinedChart, xValueList, 100, 0, false);
        }

        List<SpeedModel> everyList = AreaTestRepository.getInstance().queryBetween(SpeedModel.class, "createTime", ChronoUtil.toDate(ChronoUtil.getRangeStart(dateString)), ChronoUtil.getNextDay(dateString));
        List<SpeedDto> resultList = AreaFormatter.toSpeedDtoList(everyList);
        List<String> bottomXValueList = new ArrayList<>();
        if (resultList.size() > 0) {
            // Bars are numbered from 1, so the first SpeedDto sits at x = 1 and takes the first
            // label in bottomXValueList.
            int i = 0;
            for (SpeedDto areaModel : resultList) {
                i++;
                bottomXValueList.add(areaModel.getCreateTime());
                float amount = areaModel.getTotalDistance();
                BarEntry barEntry = new BarEntry(i, amount);
                barEntries.add(barEntry);
            }
            ChartHelper.initBarChart(barChart, bottomXValueList);
            ChartHelper.createBarDataSet(barEntries, "bar", getColor(2131034158), getColor(2131034158));
            ChartHelper.setBarData(barChart, barEntries, "dddd", "", getColor(2131034175));
        } else {
            ChartHelper.initBarChart(barChart, bottomXValueList);
        }

    }

    @Override
    protected String getTitleText() {
        return "测速统计";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected int getLayoutId() {
        return 2131427490;
    }

    /**
     * No click is handled beyond the base class; the view id is read but not used.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
    }
}
