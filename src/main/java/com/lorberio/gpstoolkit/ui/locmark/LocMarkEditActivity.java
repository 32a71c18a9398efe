/*
 * Lets the user change a location mark passed under "bean" and save it. initView copies the mark's
 * fields into the inputs. On save, onClick checks the required fields, writes the values back into
 * the same object and persists it through AreaTestRepository. It then returns the mark with result
 * code 1, which LocMarkDetailActivity checks before it redraws.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.b.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.LocMarkModel;
import com.lorberio.gpstoolkit.g.StringUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.Date;

public class LocMarkEditActivity extends BaseActivity {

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

    /**
     * The mark being edited; it is updated in place on save and sent back to the caller.
     */
    LocMarkModel locMark;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        locMark = (LocMarkModel) intent.getSerializableExtra("bean");
        etName.setText(locMark.getName());
        etLat.setText(locMark.getLat());
        etLng.setText(locMark.getLng());
        // Concatenating with an empty string turns the height into text whatever its type.
        etHeight.setText("" + locMark.getHeight());
        etSatellite.setText(locMark.getSatellite());
        etRemark.setText(locMark.getRemark());
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }


    @Override
    protected String getTitleText() {
        return "位置修改";
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_mark_edit;
    }


    /**
     * 用户点击响应事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Finishing without setResult leaves the caller's result as cancelled, so the
                // detail screen ignores it.
                finish();
                break;
            case R.id.btn_save:
                String name = etName.getText().toString();
                String lat = etLat.getText().toString();
                String lng = etLng.getText().toString();
                String height = etHeight.getText().toString();
                String satellite = etSatellite.getText().toString();
                String remark = etRemark.getText().toString();

                // Name, lat, lng and height must be non-empty; the first empty one shows a toast
                // and returns without saving. Satellite and remark may be empty, and lat and lng
                // are not checked to be numbers, though the detail screen parses them as doubles.
                if (StringUtils.isEmpty(name)) {
                    showToast("位置不能为空");
                    return;
                }
                if (StringUtils.isEmpty(lat)) {
                    showToast("经度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(lng)) {
                    showToast("纬度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(height)) {
                    showToast("高度不能为空");
                    return;
                }

                locMark.setName(name);
                locMark.setLat(lat);
                locMark.setLng(lng);
                locMark.setHeight(height);
                locMark.setSatellite(satellite);
                // The creation time is overwritten with the moment of saving, so the detail screen
                // shows the edit time.
                locMark.setCreateTime(new Date());
                locMark.setRemark(etRemark.getText().toString());

                // Saved before the result is set, so the stored mark already matches what the
                // caller redraws.
                AreaTestRepository.getInstance().update(locMark);
                showToast("修改成功");

                Intent intent = new Intent();
                intent.putExtra("bean", locMark);
                // Result code 1 and the "bean" key are what LocMarkDetailActivity.onActivityResult
                // expects.
                setResult(1, intent);
                finish();
                break;
        }


    }


}
