/*
 * Shows a live magnetic-field reading. MagneticSensor pushes each sample to
 * onMagneticFieldChanged. That method writes the truncated X, Y and Z components to the three
 * digit views and the field magnitude to the dial set up in initView. The minimum and maximum
 * labels start tracking only after a one-second delay armed in initData, and the first sample
 * after that delay seeds both. The sensor is created in initData, registered in onStart and
 * unregistered in onStop, so samples arrive only while the screen is visible.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.mfield;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.sensor.MagneticSensor;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.view.ColorRange;
import com.lorberio.gpstoolkit.ui.view.DigitalTextView;
import com.lorberio.gpstoolkit.ui.view.MfieldDashboardView;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 磁场探测仪
 */
public class MfieldActivity extends BaseActivity implements MagneticSensor.MfieldValueListener {

    @BindView(R.id.tv_x)
    DigitalTextView tvX;
    @BindView(R.id.tv_y)
    DigitalTextView tvY;
    @BindView(R.id.tv_z)
    DigitalTextView tvZ;
    @BindView(R.id.dashboard_view_4)
    MfieldDashboardView dashboardView4;

    private MagneticSensor sensor;

    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_max)
    TextView tvMax;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * These flags gate min/max tracking. The Handler callback in initData sets delayElapsed one
     * second later, and hasFirstValue flips on the first sample accepted after that. Readings
     * before then update the axes and the dial but never the min/max labels.
     */
    Boolean hasFirstValue = false;
    Boolean delayElapsed=false;
    float minValue = 0;
    float maxValue = 0;

    @Override
    protected String initTitle() {
        return "电磁探测";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_mfield;
    }

    @Override
    protected void initView() {
        // Dashboard 4
        dashboardView4.setRadius(110);
        dashboardView4.setArcColor(getResources().getColor(android.R.color.black));
        dashboardView4.setTextColor(Color.parseColor("#212121"));
        dashboardView4.setBgColor(getResources().getColor(android.R.color.transparent));
        dashboardView4.setStartAngle(150);
        dashboardView4.setPointerRadius(80);
        dashboardView4.setCircleRadius(8);
        dashboardView4.setSweepAngle(240);
        dashboardView4.setBigSliceCount(12);
        dashboardView4.setMaxValue(240);
        dashboardView4.setMeasureTextSize(14);
        dashboardView4.setHeaderRadius(50);
        dashboardView4.setHeaderTitle("μt");
        dashboardView4.setHeaderTextSize(16);
        dashboardView4.setStripeWidth(20);
        dashboardView4.setStripeMode(MfieldDashboardView.StripeMode.OUTER);

        List<ColorRange> colorRangeList=new ArrayList<>();
        colorRangeList.add(new ColorRange(150, 60, Color.parseColor("#4CAF50")));
        colorRangeList.add(new ColorRange(210, 40, Color.parseColor("#FFEB3B")));
        colorRangeList.add(new ColorRange(250, 140, Color.parseColor("#F44336")));
        dashboardView4.setStripeHighlightColorAndRange(colorRangeList);

    }

    @Override
    protected void initData() {
        super.initData();

        sensor = new MagneticSensor(this);
        sensor.setOnValueChangedListener(this);

        // The no-argument Handler posts to the looper of the thread running initData, so
        // delayElapsed is set on that thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                delayElapsed=true;
            }
        }, 1000);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);

    }

    @Override
    public void onMagneticFieldChanged(float mfieldValue, float x, float y, float z) {
        // Example: after the delay, samples 45.7, 52.3 and 40.1 first seed both min and max with
        // 45.7, then raise max to 52.3 and lower min to 40.1. The labels show the int-truncated
        // values 40μt and 52μt.
        if (delayElapsed) {
            if (!hasFirstValue) {
                minValue = mfieldValue;
                maxValue = mfieldValue;
                hasFirstValue = true;
            }
            if (mfieldValue < minValue) {
                minValue = mfieldValue;
            }
            if (mfieldValue > maxValue) {
                maxValue = mfieldValue;
            }
            tvMin.setText((int) minValue + "μt");
            tvMax.setText((int) maxValue + "μt");
        }

        // The axis texts and the dial update on every sample, including those in the first second.
        // Casting to int drops the fraction, so 47.9 is shown as 47.
        tvX.setText("X：" + (int) x);
        tvY.setText("Y：" + (int) y);
        tvZ.setText("Z：" + (int) z);
        dashboardView4.setRealTimeValue((int) mfieldValue);
    }

    @Override
    public void onOrientationChanged(float x, float y, float z) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check makes onStart do nothing with the sensor if initData has not yet created
        // it.
        if (sensor != null) {
            sensor.register();
        }
    }

    @Override
    public void onStop() {
        // Unregistering here mirrors the registration in onStart, so no samples are delivered
        // while the activity is stopped.
        if (sensor != null) {
            sensor.unregister();
        }
        super.onStop();
    }


}
