/*
 * Presents an editable form for saving one location record, prefilled from the fix and the
 * satellite count passed in the starting intent. initViews fills the fields and adds a toolbar
 * entry that opens the record history. The save button checks that the required fields are
 * non-empty, builds a LocMarkModel from the text as typed, inserts it through the repository and
 * closes the screen. Cancel closes it without saving.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.b.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.LocMarkModel;
import com.lorberio.gpstoolkit.g.MathUtils;
import com.lorberio.gpstoolkit.g.StringUtils;
import com.lorberio.gpstoolkit.location.f.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.Date;

public class LocMarkActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_satellite)
    EditText etSatellite;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected int getLayoutId() {
        return 2131427514;
    }

    @Override
    protected String getTitleText() {
        return "位置记录";
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        toolbar.inflateMenu(R.menu.menu4);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the menu item with this id reacts, by starting the history screen with
                // request code 1. The handler returns false for every item.
                if (item.getItemId() == 2131231084) {
                    //进入历史页面
                    Intent intent = new Intent(GpsApplication.getContext(), LocMarkHistoryActivity.class);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });

        // The starting intent must carry a LocationInfo under "loc", since it is dereferenced at
        // once. "num" holds the satellite count as text.
        LocationInfo locationInfo = (LocationInfo) getIntent().getSerializableExtra("loc");
        String satelliteNum = getIntent().getStringExtra("num");
        etName.setText(locationInfo.getAddressLine());
        etLat.setText("" + locationInfo.getLatitude());
        etLng.setText("" + locationInfo.getLongitude());
        // Altitude passes through MathUtils.round with 2 before it is shown.
        etHeight.setText("" + MathUtils.round(locationInfo.getAltitude(), 2));
        etSatellite.setText("" + satelliteNum);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                String name = etName.getText().toString();
                String lat = etLat.getText().toString();
                String lng = etLng.getText().toString();
                String height = etHeight.getText().toString();
                String satellite = etSatellite.getText().toString();
                String remark = etRemark.getText().toString();

                // Name, latitude, longitude and height are checked in that order. The first empty
                // one stops the save with a toast. Satellite and remark may be empty.
                if (StringUtils.isEmpty(name)) {
                    showToast("位置不能为空");
                    return;
                }
                if (StringUtils.isEmpty(lat)) {
                    showToast("纬度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(lng)) {
                    showToast("经度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(height)) {
                    showToast("高度不能为空");
                    return;
                }
                //保存
                LocMarkModel locMarkModel = new LocMarkModel();
                locMarkModel.setName(name);
                locMarkModel.setLat(lat);
                locMarkModel.setLng(lng);
                locMarkModel.setHeight(height);
                locMarkModel.setSatellite(satellite);
                locMarkModel.setCreateTime(new Date());
                locMarkModel.setRemark(etRemark.getText().toString());

                // Nothing here checks a result from insertLocMark; the success toast and finish
                // follow unconditionally.
                AreaTestRepository.getInstance().insertLocMark(locMarkModel);
                showToast("保存成功");
                finish();

                break;
            case R.id.btn_cancel:
                finish();
                break;

        }
    }
}
