/*
 * Runs the "today" pedometer tab. onCreateView binds the views, then loadTodayRecords sums today's
 * StepModel rows from the database to draw the goal arc. It also looks up today's entry among the
 * per-day aggregates and, if StepService is already running, resumes the timer and rebinds. The
 * start/stop button toggles state between 0 and 1. Starting closes today's open rows, inserts a
 * fresh one, and binds and starts StepService, whose listener then pushes live counts to the arc
 * and text views; stopping unbinds and stops the service. onDestroy unbinds only while the
 * serviceBound flag says a binding is still held.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.StepDto;
import com.lorberio.gpstoolkit.bean.model.StepModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.tools.assist.step.service.StepService;
import com.lorberio.gpstoolkit.ui.view.StepArcView;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StepFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.frgm_step;
    }

    Chronometer chronometer;
    Button toggleButton;
    private StepArcView arcView;
    private TextView stepCountText;
    private TextView distanceText;
    FrameLayout adContainer;

    /**
     * 0 means idle and 1 means counting. Every path that sets 1 also calls startStepService, so
     * serviceIntent is non-null whenever the stop branch uses it.
     */
    int state = 0;
    /**
     * Set by loadTodayRecords when today's summed steps reach the daily goal from AppSettings. It
     * is never cleared in this class, so starting stays blocked for the fragment's lifetime.
     */
    boolean hasReachedLimit = false;
    /**
     * hasRecord and stepDto are set together when today's aggregate is found, and
     * refreshChronometer reads stepDto only when hasRecord is true.
     */
    boolean hasRecord = false;
    Date startDate;
    StepDto stepDto;//数据库查询到的步数信息

    private long lastTickTime = 0;
    private boolean isInitialized = false;

    private void initViews(View rootView) {
        adContainer = rootView.findViewById(R.id.fl_advert);
        arcView = rootView.findViewById(R.id.step_arc_view);
        toggleButton = rootView.findViewById(R.id.btn_start_stop);
        chronometer = rootView.findViewById(R.id.chronometer);
        stepCountText = rootView.findViewById(R.id.tv_step_count);
        distanceText = rootView.findViewById(R.id.value_distance);
        toggleButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Boolean from = bundle.getBoolean("from");
        }

    }

    private void refreshChronometer() {
        // With today's aggregate present, the chronometer start is derived from its total time
        // through totalTimeToDate; otherwise null is passed. Either way, the method ends by
        // binding and starting the service, which is how the start button launches counting.
        if (hasRecord) {
            startDate = ChronometerUtils2.totalTimeToDate(stepDto.getTotalTime());
            ChronometerUtils2.start(chronometer, startDate);
        } else {
            ChronometerUtils2.start(chronometer, null);
        }
        startStepService();
    }

    /**
     * 加载今天的步数数据
     */
    private void loadTodayRecords() {
        // Today is kept as a yyyy-MM-dd string; parseDate of it and of nextDay bound a one-day
        // createTime window for the first query.
        String now1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int stepCountTotal = 0;
        List<StepModel> list_2 = DatabaseManager.getInstance().findWhere(StepModel.class, "createTime", ChronometerUtils2.parseDate(now1), ChronometerUtils2.parseDate(ChronometerUtils2.nextDay(now1)));
        for (StepModel dto : list_2) {
            stepCountTotal += dto.getStepCount();
        }
        // Example: rows of 1200 and 800 steps with a daily goal of 2000 give a total of 2000,
        // which meets the goal and sets hasReachedLimit.
        if (stepCountTotal >= AppSettings.getInstance(getActivity()).getStepDayStepValue()) {
            hasReachedLimit = true;
        }
        arcView.setProgress(AppSettings.getInstance(getActivity()).getStepDayStepValue(), stepCountTotal);

        // The second query runs from reportStartDay(today) to the next day and is aggregated into
        // one StepDto per day. Only the entry whose createTime equals today's MM/dd string is used
        // below.
        List<StepModel> list_1 = DatabaseManager.getInstance().findWhere(StepModel.class, "createTime", ChronometerUtils2.parseDate(ChronometerUtils2.reportStartDay(now1)), ChronometerUtils2.nextDay(now1));
        List<StepDto> ret = TrackStatistics.aggregateStepsByDay(list_1);
        SimpleDateFormat sdf_1 = new SimpleDateFormat("MM/dd");
        String now = sdf_1.format(new Date());
        for (StepDto dto : ret) {
            if (now.equals(dto.getCreateTime())) {
                stepDto = dto;
                hasRecord = true;
                startDate = ChronometerUtils2.totalTimeToDate(dto.getTotalTime());
                //今日记步
                stepCountText.setText(stepCountTotal + "");
                distanceText.setText(TrackStatistics.stepsToKilometers(stepCountTotal) + "");

                // The service is detected by its full class name given as a string, so the string
                // must follow any rename or move of StepService.
                boolean isRunning = PermissionUtils.isServiceRunning(
                        getContext(),
                        "com.lorberio.gpstoolkit.ui.tools.assist.step.service.StepService");
                // If the service is running, state becomes 1 and the service is bound again to
                // receive counts. If not, state stays 0, the elapsed time is shown as static text
                // and the button offers resume, so the next press starts a new session through
                // onClick.
                if (isRunning) {
                    state = 1;
                    toggleButton.setBackgroundResource(R.drawable.record_stop_button_states);
                    toggleButton.setText("停止");
                    ChronometerUtils2.start(chronometer, startDate);
                    //调用服务开始计步
                    startStepService();
                } else {
                    chronometer.setText(DateUtils.formatDurationText(startDate, new Date()));
                    toggleButton.setText("恢复");
                }

            }
        }
    }

    ServiceConnection stepServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires StepService's binder to be a StepBinder. The listener set here
            // runs on each count change and redraws the arc against the current daily goal.
            StepService.StepBinder binder = (StepService.StepBinder) service;
            binder.getService().setStepCountListener(new StepCountChangeListener() {

                @Override
                public void onStepCountChanged(int stepCount) {
                    int stepDayStepValue = AppSettings.getInstance(StepFragment.this.getActivity()).getStepDayStepValue();
                    arcView.setProgress(stepDayStepValue, stepCount);
                    double steps = stepCount;

                    //今日记步
                    stepCountText.setText("" + stepCount);
                    // The distance is the step count times 0.0007985, rounded to two decimals;
                    // 10000 steps give 7.985 before rounding.
                    distanceText.setText("" + MathUtils.roundTo(steps * 0.0007985, 2));
                }

            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    Intent serviceIntent = null;
    private boolean serviceBound = false;

    private void startStepService() {
        serviceIntent = new Intent(getActivity(), StepService.class);
        // BIND_AUTO_CREATE creates the service if needed and delivers its binder to
        // stepServiceConnection. The extra startService keeps the service running after unbinding
        // until stopService is called. serviceBound records whether binding succeeded, for
        // onDestroy.
        serviceBound = getContext().bindService(serviceIntent, stepServiceConnection, Context.BIND_AUTO_CREATE);
        getContext().startService(serviceIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_stop:
                if (state == 0) {
                    //开始计步
                    if (hasReachedLimit) {
                        new XPopup.Builder(getActivity())
                                .isDestroyOnDismiss(true)
                                .isViewMode(true)
                                .asConfirm("提示", "今日步数已达目标上限，如需继续计步，请至系统设置中修改“每日锻炼步数”？", "", "我知道了", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 点击事件
                                    }
                                }, null, true)
                                .show();
                        return;
                    }
                    refreshChronometer();
                    state = 1;
                    toggleButton.setBackgroundResource(R.drawable.record_stop_button_states);
                    toggleButton.setText("停止");
                    //将状态设为完成
                    Object[] args = {0};
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    List<StepModel> steps = DatabaseManager.getInstance().findWhereOrdered(
                            StepModel.class,
                            "createTime",
                            ChronometerUtils2.parseDate(today),
                            ChronometerUtils2.parseDate(ChronometerUtils2.nextDay(today)),
                            "isOver",
                            args
                    );
                    if (steps.size() > 0) {
                        for (StepModel model : steps) {
                            model.setIsOver(1);
                            DatabaseManager.getInstance().update(model);
                        }
                    }
                    StepModel entity = new StepModel();
                    entity.setStartTime(new Date());
                    entity.setCreateTime(new Date());
                    entity.setIsOver(0);
                    entity.setStepCount(0);
                    DatabaseManager.getInstance().insert(entity);
                } else if (state == 1) {
                    //停止计步
                    //取消绑定服务
                    getActivity().unbindService(stepServiceConnection);
                    serviceBound = false;
                    getActivity().stopService(serviceIntent);
                    state = 0;
                    chronometer.stop();
                    toggleButton.setBackgroundResource(R.drawable.record_button_states);
                    toggleButton.setText("开始");
                }

                break;

            default:
                break;
        }
    }

    //调用启动
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResourceId(), container, false);
        // initViews must run first, since loadTodayRecords writes to the arc, text, button and
        // chronometer views it looks up.
        initViews(v);
        loadTodayRecords();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerAdUtil.showBannerIfAllowed(
                getFragment(),
                "stepMain",
                adContainer);
    }

    @Override
    public void onDestroy() {
        // getContext returns null once the fragment is detached, so it is checked before
        // unbinding. The flag skips the call when the stop button already unbound or binding never
        // succeeded.
        if (serviceBound && getContext() != null) {
            getContext().unbindService(stepServiceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
