/*
 * Lets the user change the name, area, perimeter and remark of a saved AreaTestModel received
 * under the "bean" extra. The fields are prefilled from the model, and cancel or toolbar
 * navigation simply finishes. Save checks that name, area and perimeter are non-empty and numeric,
 * writes the values into that same model object and hands it to AreaTestUtils.updateAreaTest.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.AreaTestUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

public class AreaMeasureEditActivity extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etArea)
    EditText etArea;
    @BindView(R.id.etDistance)
    EditText etDistance;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    AreaTestModel areaTest;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_area_measure_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        areaTest = (AreaTestModel) getIntent().getSerializableExtra("bean");
        etName.setText(areaTest.getName());
        // Area and perimeter are shown through float-to-string conversion, so large values may
        // appear in scientific notation such as 1.2E7, which Float.parseFloat accepts back on
        // save.
        etArea.setText(areaTest.getArea() + "");
        etDistance.setText(areaTest.getDistance() + "");
        etRemark.setText(areaTest.getRemark());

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
        int vId = v.getId();
        if (vId == R.id.btnCancel) {
            finish();
        } else if (vId == R.id.btnSave) {
            //接受值
            String name = etName.getText().toString();
            String area = etArea.getText().toString();
            String distance = etDistance.getText().toString();
            String remark = etRemark.getText().toString();
            //判空
            if(StringUtils.isEmpty(name)){
                // The checks stop at the first empty field in the order name, area, perimeter; the
                // remark may stay empty.
                showToast("名称不能为空");
                return;
            }else if(StringUtils.isEmpty(area)){
                showToast("面积不能为空");
                return;
            }else if(StringUtils.isEmpty(distance)){
                showToast("周长不能为空");
                return;
            }
            // parseFloat throws on any text that is not a number, since only emptiness was checked
            // above, so that case is reported to the user here.
            float areaValue;
            float distanceValue;
            try {
                areaValue = Float.parseFloat(area);
                distanceValue = Float.parseFloat(distance);
            } catch (NumberFormatException e) {
                showToast("面积或周长格式不正确");
                return;
            }
            // The model changes only after every check has passed, so a rejected save leaves it as
            // it was loaded.
            areaTest.setName(name);
            areaTest.setArea(areaValue);
            areaTest.setDistance(distanceValue);
            areaTest.setRemark(remark);
            AreaTestUtils.updateAreaTest(getBaseActivity(),areaTest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String initTitle() {
        return "编辑";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume, using flAdvert as its container.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
