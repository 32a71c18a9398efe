/*
 * Edits the name, distance and remark of a LineTestModel received as the "bean" extra. initData
 * copies the model into three text fields. The save button checks the input, writes it back into
 * the same model object and hands it to LineTestHelper.saveLineTestEdit. Cancel and the toolbar
 * back arrow just close the screen.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineTestHelper;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

public class LineMeasureEditActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_distance)
    EditText etDistance;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * The model being edited; its fields change in place only after every save check passes.
     */
    LineTestModel lineModel;


    @Override
    protected void initData() {
        super.initData();

        lineModel = (LineTestModel) getIntent().getSerializableExtra("bean");

        etName.setText(lineModel.getName());
        // The distance number becomes text by string concatenation, so 12.5 shows as "12.5".
        etDistance.setText(lineModel.getDistance() + "");
        etRemark.setText(lineModel.getRemark());

    }


    @Override
    protected void initListener() {
        super.initListener();
        // Both buttons use the activity itself as listener, handled by the onClick override below.
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }


    @Override
    protected void initView() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                String name = etName.getText().toString();
                String distance = etDistance.getText().toString();
                String remark = etRemark.getText().toString();
                // Each check shows a toast and returns before any model field is written, so a
                // rejected save leaves lineModel unchanged.
                if(StringUtils.isEmpty(name)){
                    showToast("名称不能为空");
                    return;
                }
                if(StringUtils.isEmpty(distance)){
                    showToast("长度不能为空");
                    return;
                }


                float distanceValue;
                try {
                    // Float.parseFloat trims surrounding spaces and accepts exponent forms, so
                    // "1e3" becomes 1000.
                    distanceValue = Float.parseFloat(distance);
                } catch (NumberFormatException e) {
                    showToast("长度格式不正确");
                    return;
                }

                lineModel.setName(name);
                // Non-numeric text such as "abc" is rejected above with a toast.
                lineModel.setDistance(distanceValue);
                lineModel.setRemark(remark);

                // Persisting the edit, and any result or closing that follows, is left to
                // LineTestHelper; this method sets no result itself.
                LineTestHelper.saveLineTestEdit(getBaseActivity(), lineModel);

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, unlike on the detail screen.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "编辑";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure_edit;
    }


}
