/*
 * Shows live readings from MagneticSensor: a dial for the overall value, the X, Y and Z
 * components, and the lowest and highest overall values seen while the screen is open. initData
 * creates the sensor helper and registers this activity as its listener, onStart and onStop start
 * and stop it, and every onSensorValueChanged call updates the views. Min and max tracking is held
 * off through the ready flag until 1000 ms after initData, while the dial and axis labels update
 * from the first reading.
 */
package com.lorberio.gpstoolkit.ui.mfield;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.sensor.MagneticSensor;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.view.ColorRange;
import com.lorberio.gpstoolkit.ui.view.DigitalTextView;
import com.lorberio.gpstoolkit.ui.view.MfieldDashboardView;

import java.util.ArrayList;
import java.util.List;

public class MfieldActivity extends BaseActivity implements MagneticSensor.OnValueChangedListener {

    @BindView(R.id.tv_x)
    DigitalTextView tvX;
    @BindView(R.id.tv_y)
    DigitalTextView tvY;
    @BindView(R.id.tv_z)
    DigitalTextView tvZ;

    @BindView(R.id.dashboardView4)
    MfieldDashboardView dashboardView4;

    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_max)
    TextView tvMax;


    /**
     * Null until initData runs, which is why onStart and onStop check it before use.
     */
    private MagneticSensor sensorHelper;
    float maxValue = 0; //最大值
    float minValue = 0; //最小值
    /**
     * Set to true by the delayed task posted in initData; until then readings leave the min and
     * max alone.
     */
    Boolean ready = false;
    /**
     * Without this flag both bounds would start at 0, so for positive readings such as 40 to 60
     * the minimum would stay at 0.
     */
    Boolean rangeInitialized = false; //是否已初始化范围

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mfield;
    }

    @Override
    protected void initData() {
        super.initData();
        sensorHelper = new MagneticSensor(this);
        sensorHelper.setOnValueChangedListener(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Sets the dial's geometry, scale, text and colored stripe ranges once; after that
     * onSensorValueChanged only feeds it values.
     */
    @Override
    protected void initView() {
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
        List<ColorRange> colorRangeList = new ArrayList<>();
        colorRangeList.add(new ColorRange(150, 60, Color.parseColor("#4CAF50")));
        colorRangeList.add(new ColorRange(210, 40, Color.parseColor("#FFEB3B")));
        colorRangeList.add(new ColorRange(250, 140, Color.parseColor("#F44336")));
        dashboardView4.setStripeHighlightColorAndRange(colorRangeList);
    }


    @Override
    protected String getTitleText() {
        return "电磁探测";
    }


    /**
     * Required by the listener interface; this screen reads only the overall value and its
     * components.
     */
    @Override
    public void onVectorChanged(float x, float y, float z) {

    }


    @Override
    public void onSensorValueChanged(float value, float xValue, float yValue, float zValue) {

        // Example: readings of 45, 52.9 and 38 after the delay give a minimum of 38 and a maximum
        // of 52.9, shown as 52 because the int cast truncates toward zero.
        if (ready) {
            // 当第一次进入时，初始化最小值和最大值
            if (!rangeInitialized) {
                minValue = value;
                maxValue = value;
                rangeInitialized = true;
            }

            // 更新最小值和最大值
            if (value < minValue) {
                minValue = value;
            }
            if (value > maxValue) {
                maxValue = value;
            }

            tvMin.setText((int) minValue + "μt");
            tvMax.setText((int) maxValue + "μt");
        }

        // The axis labels and the dial update on every reading, including those in the first
        // second.
        tvX.setText("X：" + (int) xValue);
        tvY.setText("Y：" + (int) yValue);
        tvZ.setText("Z：" + (int) zValue);

        dashboardView4.setRealTimeValue((int) value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * The sensor runs only while the activity is started; onStop stops it before calling
     * super.onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sensorHelper != null) {
            sensorHelper.start();
        }
    }

    @Override
    public void onStop() {
        if (sensorHelper != null) {
            sensorHelper.stop();
        }

        super.onStop();
    }
}
