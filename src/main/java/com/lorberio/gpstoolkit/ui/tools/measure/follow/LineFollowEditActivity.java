/*
 * Lets the user change the name, distance, highest and lowest altitude, and remark of a track
 * record received under "bean". initData copies the model into the text fields. Save first checks
 * that name, distance and both altitudes are not empty, then that the three numbers parse as
 * floats. It then writes all five values into the model and passes it to
 * LineFollowUtils.updateLineFollow. Cancel and the toolbar arrow only finish, and nothing in this
 * class calls setResult.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineFollowUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

/**
 * 编辑跟踪记录
 */
public class LineFollowEditActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_distance)
    EditText etDistance;
    @BindView(R.id.et_height_max)
    EditText etHeightMax;
    @BindView(R.id.et_height_min)
    EditText etHeightMin;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    LineFollowModel model;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_edit;
    }

    @Override
    protected String initTitle() {
        return "编辑";
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the same "bean" key the detail screen uses when it starts this screen.
        model = (LineFollowModel) getIntent().getSerializableExtra("bean");
        etName.setText(model.getName());
        // Numbers are turned into text by string concatenation in Java's default form, for example
        // 1234.5 or 1.0E7. Float.parseFloat on save reads both forms back.
        etDistance.setText(model.getDistance() + "");
        etHeightMax.setText(model.getHeightMax() + "");
        etHeightMin.setText(model.getHeightMin() + "");
        etRemark.setText(model.getRemark());
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_save:
                String name = etName.getText().toString();
                String distance = etDistance.getText().toString();
                String heightMax = etHeightMax.getText().toString();
                String heightMin = etHeightMin.getText().toString();
                String remark = etRemark.getText().toString();

                // Checks run in field order and stop at the first empty one, so one toast appears
                // per tap. The remark is not checked and may be empty.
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

                // Only emptiness is checked above, so text that is not a number is caught here
                // before the model is changed.
                float distanceValue;
                float heightMaxValue;
                float heightMinValue;
                // Float.parseFloat accepts surrounding whitespace and exponent forms such as "1e3"
                // (read as 1000). Any of the three values failing stops the save.
                try {
                    distanceValue = Float.parseFloat(distance);
                    heightMaxValue = Float.parseFloat(heightMax);
                    heightMinValue = Float.parseFloat(heightMin);
                } catch (NumberFormatException e) {
                    showToast("请输入有效的数字");
                    return;
                }
                // All five setters run only after every check has passed, so the model is either
                // fully updated or not touched.
                model.setName(name);
                model.setDistance(distanceValue);
                model.setHeightMax(heightMaxValue);
                model.setHeightMin(heightMinValue);
                model.setRemark(remark);

                // After this call the handler neither sets a result nor finishes the screen.
                LineFollowUtils.updateLineFollow(getBaseActivity(), model);
                break;
        }
    }

    /**
     * No menu is inflated here, so only whatever the base class adds appears.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The banner helper runs on every resume, not only on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
