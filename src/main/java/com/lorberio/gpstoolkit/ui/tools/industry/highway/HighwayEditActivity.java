/*
 * Edits one highway record passed in under the intent extra "bean". initData fills the name,
 * length, remark, start and end coordinate fields and a two-column image grid from that record.
 * The save button validates the form, writes the fields back onto the same object and hands it to
 * HighwayActions.updateRecord. The imagePaths list is handed to the image adapter and the
 * pick-source dialog, and deletion edits it too, so save serializes whatever those steps left in
 * it. Every handler reads highway, which is set only in initData.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.HighwayActions;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.HighwayFormBinder;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class HighwayEditActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_length)
    EditText et_length;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_lat)
    EditText et_lat;
    @BindView(R.id.et_lng)
    EditText et_lng;
    @BindView(R.id.et_height)
    EditText et_height;
    @BindView(R.id.et_end_lat)
    EditText et_end_lat;
    @BindView(R.id.et_end_lng)
    EditText et_end_lng;
    @BindView(R.id.et_end_height)
    EditText et_end_height;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * The record being edited, read from the intent extra. Its setters are called directly on save
     * and on photo deletion.
     */
    HighwayModel highway;

    /**
     * Image file paths shown in the grid and written back as a JSON array on save. initData
     * replaces this list with the one parsed from the record's localImages.
     */
    List<String> imagePaths = new ArrayList<String>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_highway_edit;
    }

    @Override
    protected String initTitle() {
        return "公路编辑";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        highway = (HighwayModel) getIntent().getSerializableExtra("bean");
        HighwayFormBinder.fillBasicInfo(true, highway, et_name, et_length, et_remark);
        HighwayFormBinder.fillLocation(true, highway, et_lng, et_lat, et_height, et_end_lng, et_end_lat, et_end_height);

        imageAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        imageAdapter.setItemClickListener(HighwayEditActivity.this);
        rv.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(HighwayEditActivity.this);
        layoutManager = new GridLayoutManager(HighwayEditActivity.this, 2);

        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(imageAdapter);
        // From here imagePaths is the list parsed from localImages. Deletion removes from this
        // list and save serializes it.
        imagePaths = JSON.parseArray(highway.getLocalImages(), String.class);
        HighwayFormBinder.fillImages(true, highway, imageAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    ImageAdapter imageAdapter;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Fields are checked in the order name, latitude, longitude, height. The first empty one
        // shows a toast and returns before any setter runs, so a failed save leaves the record
        // untouched.
        if (i == R.id.btn_save) {
            String name = et_name.getText().toString();
            String length = et_length.getText().toString();
            String remark = et_remark.getText().toString();
            if (StringUtils.isEmpty(name)) {
                showToast("名称不能为空～");
                return;
            }
            String lat = et_lat.getText().toString();
            String lng = et_lng.getText().toString();
            String height = et_height.getText().toString();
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

            highway.setName(name);
            // Length and remark are overwritten only when non-empty, so clearing either field
            // keeps the stored value instead of blanking it.
            if (StringUtils.isNotEmpty(length))
                highway.setLength(length);
            if (StringUtils.isNotEmpty(remark))
                highway.setRemark(remark);
            highway.setLng(lng);
            highway.setLat(lat);
            highway.setHeight(height);

            // End coordinates are not validated and are copied as typed, empty strings included.
            highway.setEndLng(et_end_lng.getText().toString());
            highway.setEndLat(et_end_lat.getText().toString());
            highway.setEndHeight(et_end_height.getText().toString());
            // Paths are stored as a JSON string array; two photos become ["a.jpg","b.jpg"].
            highway.setLocalImages(JSON.toJSONString(imagePaths));
            HighwayActions.updateRecord(getBaseActivity(), highway);

        } else if (i == R.id.iv_add) {
            // Passes the same imagePaths list and adapter instances that deletion edits and save
            // serializes.
            DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, imageAdapter, null);
        } else if (i == R.id.btn_cancel) {
            finish();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Deletion asks for confirmation first. Removing at position shifts the later paths, so
        // [a, b, c] with position 1 becomes [a, c]. localImages on the in-memory record is
        // rewritten at once, but within this class only the save branch calls updateRecord.
        new com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("提示", "确认要删除该张照片吗？", "取消", "确定", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // When getIsUpload returns "1", no path is removed and only the grid is
                        // redrawn.
                        if (!"1".equals(highway.getIsUpload())) {
                            //本地删除
                            imagePaths.remove(position);
                            highway.setLocalImages(JSON.toJSONString(imagePaths));
                            imageAdapter.setImagePaths(imagePaths);
                        }

                        imageAdapter.notifyDataSetChanged();
                    }
                }, null, false).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
