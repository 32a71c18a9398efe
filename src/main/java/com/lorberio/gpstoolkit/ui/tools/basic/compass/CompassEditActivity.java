/*
 * Edits one compass record received under the "bean" extra. initData fills the edit boxes from the
 * record and also shows each coordinate in formatted form beside its box. Two text watchers then
 * keep the latitude and longitude fields in step with what the user types, refreshing or clearing
 * the formatted labels. Saving checks the required inputs in a fixed order, writes all boxes into
 * the same record with a fresh time stamp and passes it to CompassUtils.updateCompassRecord.
 * Cancelling just closes the screen.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.CompassUtils;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.Date;

/**
 * 指南针记录 -- 修改
 */
public class CompassEditActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_direction)
    EditText etDirection;
    @BindView(R.id.et_mfield)
    EditText etMfield;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * These mirror the current text of the latitude and longitude boxes. They start as the
     * record's values, the watchers rewrite them on every change, and save validates these fields
     * rather than re-reading the boxes.
     */
    String latitude;//纬度
    String longitude;//经度
    /**
     * Record received from the detail screen; save changes it in place before handing it on.
     */
    CompassModel model;


    @Override
    protected void initData() {
        super.initData();
        //获取详情页传递过来的model数据
        model = (CompassModel) getIntent().getSerializableExtra("bean");

        // String forms of the stored coordinates, used to fill the boxes and as the values save
        // checks if the user never touches them.
        longitude = model.getLng() + "";//经度
        latitude = model.getLat() + "";//纬度
        //填充视图数据
        etName.setText(model.getName());
        etDirection.setText(model.getDirection());
        etMfield.setText(model.getMagneticField());
        etLng.setText(longitude);
        // Precondition: the record's coordinates must parse as numbers, because parseFloat runs
        // here without a catch.
        tvLng.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(model.getLng())));
        etLat.setText(latitude);
        tvLat.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(model.getLat())));
        etHeight.setText(model.getHeight() + "");
        etAddr.setText(model.getAddr());
        etRemark.setText(model.getRemark());

        //实时经纬度的转换
        etLng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on each keystroke. Any intermediate text that isValidLongitude rejects
                // shows the toast and blanks the formatted label until the text is valid again.
                longitude = charSequence.toString();
                if (!CoordinateUtils.isValidLongitude(longitude)) {//如果经度不正确
                    showToast("经度范围不正确，请重新输入~");
                    tvLng.setText("");
                } else {
                    // Parsing is reached only after the validity check has accepted the text.
                    tvLng.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(longitude)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same handling as longitude, using the latitude check and label.
                latitude = charSequence.toString();
                if (!CoordinateUtils.isValidLatitude(latitude)) {//如果纬度不正确
                    showToast("纬度范围不正确，请重新输入~");
                    tvLat.setText("");
                } else {
                    tvLat.setText(CoordinateUtils.formatCoordinate(Float.parseFloat(latitude)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_compass_edit;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //【保存】按钮
            case R.id.btn_save:
                //获取编辑框数据
                String name = etName.getText().toString();
                String direction = etDirection.getText().toString();
                String mfield = etMfield.getText().toString();
                // These locals shadow the fields of the same names. The coordinate checks below
                // use this.latitude and this.longitude, which the watchers keep equal to the box
                // text.
                String latitude = etLat.getText().toString();
                String longitude = etLng.getText().toString();
                String height = etHeight.getText().toString();
                String addr = etAddr.getText().toString();
                String remark = etRemark.getText().toString();
                //位置不能为空
                if (StringUtils.isEmpty(name)) {
                    showToast("位置不能为空");
                    return;
                }
                //方向不能为空
                if (StringUtils.isEmpty(direction)) {
                    showToast("方向不能为空");
                    return;
                }
                //磁场强度不能为空
                if (StringUtils.isEmpty(mfield)) {
                    showToast("磁场强度不能为空");
                    return;
                }
                //经度不能为空
                if (StringUtils.isEmpty(this.longitude)) {
                    showToast("经度不能为空");
                    return;
                }
                //经度不正确
                if (!CoordinateUtils.isValidLongitude(this.longitude)) {
                    showToast("经度范围不正确，请重新输入~");
                    return;
                }
                //纬度不能为空
                if (StringUtils.isEmpty(this.latitude)) {
                    showToast("纬度不能为空");
                    return;
                }
                //纬度不正确
                if (!CoordinateUtils.isValidLatitude(this.latitude)) {
                    showToast("纬度范围不正确，请重新输入~");
                    return;
                }
                //高度不能为空
                if (StringUtils.isEmpty(height)) {
                    showToast("高度不能为空");
                    return;
                }
                //更新数据
                model.setName(name);
                model.setDirection(direction);
                model.setMagneticField(mfield);
                model.setLat(latitude);
                model.setLng(longitude);
                model.setHeight(height);
                model.setAddr(addr);
                // The creation time is overwritten with the moment of saving, which the detail
                // screen then displays.
                model.setCreateTime(new Date());
                model.setRemark(remark);

                //保存修改的数据
                CompassUtils.updateCompassRecord(getBaseActivity(), model);
                break;
            //【取消】按钮
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected String initTitle() {
        return "记录修改";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is refreshed every time the screen resumes.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
