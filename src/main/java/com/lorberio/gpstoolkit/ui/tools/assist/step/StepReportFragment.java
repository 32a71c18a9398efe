/*
 * Shows a bar chart of step data per day, with three buttons that switch the chart and the two
 * summary texts between steps, distance and time. onCreateView binds the views, which sets
 * viewReady, and then calls loadStepData. That method queries StepModel rows from the start given
 * by ChronometerUtils2.reportStartDay up to nextDay of today, groups them per day through
 * TrackStatistics, builds a StepReportDto and draws the step bars. onClick redraws from the cached
 * stepList and reportDto without querying again, so it relies on loadStepData having run first.
 * setUserVisibleHint reloads the data and forces the steps view each time the fragment becomes
 * visible after its views exist.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorberio.gpstoolkit.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lorberio.gpstoolkit.bean.StepDto;
import com.lorberio.gpstoolkit.bean.StepReportDto;
import com.lorberio.gpstoolkit.bean.model.StepModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.ChartUtils;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepReportFragment extends BaseFragment implements View.OnClickListener {
    BarChart barChart;
    /**
     * Reused for every redraw and cleared before each rebuild, so entry n and label n always
     * describe the same day.
     */
    List<BarEntry> entries;
    List<String> labels;
    Button btnSteps, btnDistance, btnTime;
    TextView tvAverage, tvTotal;
    FrameLayout container;

    /**
     * Per-day totals cached by loadStepData; all three onClick branches iterate this list, so it
     * must be filled before any click.
     */
    List<StepDto> stepList;
    StepReportDto reportDto;

    /**
     * Becomes true only at the end of bindViews; setUserVisibleHint can arrive before
     * onCreateView, while the views are still null.
     */
    boolean viewReady;
    private long lastRefreshTime = 0;
    private boolean dataLoaded = false;

    /**
     * Lists are created here so the clear() calls in loadStepData and onClick never meet null.
     */
    public StepReportFragment() {
        labels = new ArrayList<>();
        entries = new ArrayList<>();
        viewReady = false;
    }

    /**
     * All three buttons share this fragment as their click listener, and onClick tells them apart
     * by view id.
     */
    private void bindViews(View root) {
        container = root.findViewById(R.id.ad_container);
        barChart = root.findViewById(R.id.bar_chart);
        btnSteps = root.findViewById(R.id.btn_steps);
        btnDistance = root.findViewById(R.id.btn_distance);
        btnTime = root.findViewById(R.id.btn_time);
        tvAverage = root.findViewById(R.id.tv_average);
        tvTotal = root.findViewById(R.id.tv_total);
        
        btnSteps.setOnClickListener(this);
        btnDistance.setOnClickListener(this);
        btnTime.setOnClickListener(this);

        viewReady = true;
    }

    private void loadStepData() {
        // Today's date as a yyyy-MM-dd string, using the default locale and time zone; the
        // ChronometerUtils2 helpers turn it into the query bounds.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        List<StepModel> stepModelList = DatabaseManager.getInstance().findWhere(
                StepModel.class, "createTime", ChronometerUtils2.parseDate(ChronometerUtils2.reportStartDay(dateStr)),
                ChronometerUtils2.parseDate(ChronometerUtils2.nextDay(dateStr)));

        // Raw StepModel rows become one StepDto per day, and the report totals and averages are
        // computed from those daily rows.
        stepList = TrackStatistics.aggregateStepsByDay(stepModelList);
        reportDto = TrackStatistics.buildStepReport(stepList);

        // Appending "" turns the numeric average and total into text for setText.
        tvAverage.setText(reportDto.getAvgStep() + "");
        tvTotal.setText(reportDto.getTotalStep() + "");

        //绘制条形图
        labels.clear();
        entries.clear();
        // Bars start at x = 1. For example, three days give bars at x = 1, 2, 3, and labels hold
        // their createTime strings at indexes 0 to 2.
        if (stepList.size() > 0) {
            int index = 0;
            for (StepDto stepDto : stepList) {
                index++;
                labels.add(stepDto.getCreateTime());
                entries.add(new BarEntry(index, stepDto.getTotalStep()));
            }
            ChartUtils.setXAxisLabels(barChart, labels);
            ChartUtils.createBarDataSet(entries, "bar", getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
            ChartUtils.showBarData(barChart, entries, "dddd",
                    "", getResources().getColor(R.color.colorSec));
        } else {
            // With no days the cleared, empty label list is still pushed, so no old dates stay on
            // the axis; no new bar data is shown.
            ChartUtils.setXAxisLabels(barChart, labels);
        }
    }

    @Override
    public void onClick(View view) {
        // One counter serves every branch; it starts at 0 each time because only one case runs per
        // call.
        int i = 0;
        switch (view.getId()) {
            case R.id.btn_steps:
                // Steps view: shows the report's step figures again and rebuilds the bars from the
                // raw daily totals, the same way loadStepData does.
                tvAverage.setText(reportDto.getAvgStep() + "");
                tvTotal.setText(reportDto.getTotalStep() + "");

                // The selected button gets a solid blue background with white text, and the other
                // two get light blue with blue text; each branch sets all three.
                btnSteps.setBackgroundResource(R.drawable.shape_btn_blue);
                btnSteps.setTextColor(getResources().getColor(R.color.white));

                btnDistance.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnDistance.setTextColor(getResources().getColor(R.color.blue));

                btnTime.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnTime.setTextColor(getResources().getColor(R.color.blue));
                //重置数据
                entries.clear();
                labels.clear();
                for (StepDto stepDto : stepList) {
                    i++;
                    labels.add(stepDto.getCreateTime());
                    entries.add(new BarEntry(i, stepDto.getTotalStep()));
                }

                ChartUtils.setXAxisLabels(barChart, labels);
                ChartUtils.createBarDataSet(entries, "bar", getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
                ChartUtils.showBarData(barChart, entries, "dddd",
                        "", getResources().getColor(R.color.colorSec));

                break;
            case R.id.btn_distance:
                // Distance view: each bar is the day's steps times AppConstants.stepLengthKm,
                // narrowed to float. With a step length of 0.0007, 2000 steps would plot as 1.4.
                tvAverage.setText(reportDto.getAvgDistance() + "Km");
                tvTotal.setText(reportDto.getTotalDistance() + "Km");

                btnSteps.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnSteps.setTextColor(getResources().getColor(R.color.blue));

                btnDistance.setBackgroundResource(R.drawable.shape_btn_blue);
                btnDistance.setTextColor(getResources().getColor(R.color.white));

                btnTime.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnTime.setTextColor(getResources().getColor(R.color.blue));
                //重置数据
                entries.clear();
                labels.clear();
                for (StepDto stepDto : stepList) {
                    i++;
                    labels.add(stepDto.getCreateTime());
                    entries.add(new BarEntry(i, (float) (stepDto.getTotalStep() * AppConstants.stepLengthKm)));
                }

                ChartUtils.setXAxisLabels(barChart, labels);
                ChartUtils.createBarDataSet(entries, "bar", getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
                ChartUtils.showBarData(barChart, entries, "dddd",
                        "Km", getResources().getColor(R.color.colorSec));

                break;
            case R.id.btn_time:
                // Time view: the report already gives average and total time as text, and each bar
                // is ChronometerUtils2.toMinutes of that day's totalTime.
                tvAverage.setText(reportDto.getAvgTime());
                tvTotal.setText(reportDto.getTotalTime());

                btnSteps.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnSteps.setTextColor(getResources().getColor(R.color.blue));

                btnDistance.setBackgroundResource(R.drawable.shape_btn_light_blue);
                btnDistance.setTextColor(getResources().getColor(R.color.blue));

                btnTime.setBackgroundResource(R.drawable.shape_btn_blue);
                btnTime.setTextColor(getResources().getColor(R.color.white));
                //重置数据
                entries.clear();
                labels.clear();
                for (StepDto stepDto : stepList) {
                    i++;
                    labels.add(stepDto.getCreateTime());
                    entries.add(new BarEntry(i, ChronometerUtils2.toMinutes(stepDto.getTotalTime())));
                }

                ChartUtils.setXAxisLabels(barChart, labels);
                ChartUtils.createBarDataSet(entries, "bar", getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
                ChartUtils.showBarData(barChart, entries, "dddd",
                        "m", getResources().getColor(R.color.colorSec));

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_step_report, container, false);
        // bindViews must come first, since loadStepData writes to tvAverage, tvTotal and barChart.
        bindViews(root);
        loadStepData();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and uses the ad container found in bindViews.
        BannerAdUtil.showBannerIfAllowed(this.getFragment(), "stepReport", this.container);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The data is reloaded each time the page is shown, so new steps appear without recreating
        // the view.
        if (isVisibleToUser && viewReady) {
            loadStepData(); // 加载数据
            // Resets the button styling and summary texts to the steps view; otherwise a
            // previously selected distance or time button would stay highlighted over the step
            // bars that loadStepData has just drawn.
            onClick(btnSteps);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_report;
    }
}
