/*
 * Form for editing a stored altitude test. initData copies the "bean" extra into text fields. Save
 * reads the fields back, stops at the first empty required field, parses six numbers as floats,
 * writes them into the bean and passes it to HeightTestUtils.updateRecord. Cancel and the toolbar
 * back button only finish.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.HeightTestUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

public class HeightTestEditActivity extends BaseActivity {
    /**
     * Deserialised from the intent extra; edits to it reach storage only through updateRecord.
     */
    HeightTestModel heightTest;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etDistance)
    EditText etDistance;
    @BindView(R.id.etHeightMax)
    EditText etHeightMax;
    @BindView(R.id.etHeightMin)
    EditText etHeightMin;
    @BindView(R.id.etHeightAvg)
    EditText etHeightAvg;
    @BindView(R.id.etPressureMax)
    EditText etPressureMax;
    @BindView(R.id.etPressureMin)
    EditText etPressureMin;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;


    @Override
    protected String initTitle() {
        return "编辑";
    }

    @Override
    protected void initData() {
        super.initData();
        heightTest = (HeightTestModel) getIntent().getSerializableExtra("bean");
        etName.setText(heightTest.getName());
        // Appending "" turns the numeric getter result into its text form, which the save path
        // later reads back with Float.parseFloat.
        etDistance.setText(heightTest.getDistance() + "");
        etHeightMax.setText(heightTest.getHeightMax() + "");
        etHeightMin.setText(heightTest.getHeightMin() + "");
        etHeightAvg.setText(heightTest.getHeightAvg() + "");
        etPressureMax.setText(heightTest.getPressureMax() + "");
        etPressureMin.setText(heightTest.getPressureMin() + "");
        etRemark.setText(heightTest.getRemark());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_height_test_edit;
    }

    @Override
    protected void initView() {
        //toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            //标题栏返回事件
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                String name = etName.getText().toString();
                String distance = etDistance.getText().toString();
                String heightMax = etHeightMax.getText().toString();
                String heightMin = etHeightMin.getText().toString();
                String heightAvg = etHeightAvg.getText().toString();
                String pressureMax = etPressureMax.getText().toString();
                String pressureMin = etPressureMin.getText().toString();
                String remark = etRemark.getText().toString();
                // The checks run in form order and the first empty field shows its toast and
                // returns. Remark is never checked, so it may be saved empty.
                if (StringUtils.isEmpty(name)) {
                    showToast("名称不能为空");
                    return;
                }
                if (StringUtils.isEmpty(distance)) {
                    showToast("长度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(heightMax)) {
                    showToast("最高海拔不能为空");
                    return;
                }
                if (StringUtils.isEmpty(heightMin)) {
                    showToast("最低海拔不能为空");
                    return;
                }
                if (StringUtils.isEmpty(heightAvg)) {
                    showToast("平均海拔不能为空");
                    return;
                }
                if (StringUtils.isEmpty(pressureMax)) {
                    showToast("最高气压不能为空");
                    return;
                }
                if (StringUtils.isEmpty(pressureMin)) {
                    showToast("最低气压不能为空");
                    return;
                }
                // The bean is changed in place; nothing is stored until updateRecord runs after
                // all fields parse.
                // Non-empty but non-numeric text makes parseFloat throw, because the checks above
                // test only for emptiness; that shows a toast and stops the save.
                float distanceValue, heightMaxValue, heightMinValue, heightAvgValue, pressureMaxValue, pressureMinValue;
                try {
                    // Float.parseFloat ignores leading and trailing whitespace and accepts
                    // exponent form, so " 1e3 " parses to 1000.0, while "abc" or "12,5" throws.
                    distanceValue = Float.parseFloat(distance);
                    heightMaxValue = Float.parseFloat(heightMax);
                    heightMinValue = Float.parseFloat(heightMin);
                    heightAvgValue = Float.parseFloat(heightAvg);
                    pressureMaxValue = Float.parseFloat(pressureMax);
                    pressureMinValue = Float.parseFloat(pressureMin);
                } catch (NumberFormatException e) {
                    showToast("请输入有效的数字");
                    return;
                }
                heightTest.setName(name);
                heightTest.setDistance(distanceValue);
                heightTest.setHeightMax(heightMaxValue);
                heightTest.setHeightMin(heightMinValue);
                heightTest.setHeightAvg(heightAvgValue);
                heightTest.setPressureMax(pressureMaxValue);
                heightTest.setPressureMin(pressureMinValue);
                heightTest.setRemark(remark);
                // onClick itself neither sets a result nor finishes the activity after saving;
                // whatever follows the save is left to updateRecord.
                HeightTestUtils.updateRecord(getBaseActivity(),heightTest);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so only the base class behaviour applies.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner check repeats on every resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
