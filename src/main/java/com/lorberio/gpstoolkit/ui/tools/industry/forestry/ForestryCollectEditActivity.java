/*
 * Lets the user edit a stored forestry collection record and save it back. initData reads the
 * record from the intent and fills the text fields and photo grid from it. On save, onClick
 * validates the form, writes the values into that same record (the photo list as a JSON string)
 * and hands it to CollectActionHelper.saveEdit. The list imagePaths is the one given to the
 * adapter and the image-pick dialog, serialized on save, and edited by photo deletion. Click
 * handling relies on model and photoAdapter, which initData sets up.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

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
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.CollectActionHelper;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.ForestryCollectFormBinder;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 林场数据采集编辑
 */
public class ForestryCollectEditActivity extends BaseActivity  implements ImageAdapter.ItemClickListener {

    @Override
    protected String initTitle() {
        return "林场采集编辑";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_collect_edit;
    }

    /**
     * Shows the photos in a grid and reports taps to onItemClick; it is created in initData.
     */
    ImageAdapter photoAdapter;

    /**
     * The record being edited, read from the intent in initData; both save and photo deletion
     * change this same instance.
     */
    ForestryCollectModel model;

    @BindView(R.id.et_addr_forestryBureau)
    EditText et_addr_forestryBureau;
    @BindView(R.id.et_addr_forestryStation)
    EditText et_addr_forestryStation;
    @BindView(R.id.et_loggingLicense)
    EditText et_loggingLicense;
    @BindView(R.id.et_treeType)
    EditText et_treeType;
    @BindView(R.id.et_treeHeight)
    EditText et_treeHeight;
    @BindView(R.id.et_averageDBH)
    EditText et_averageDBH;
    @BindView(R.id.et_storageCapacity)
    EditText et_storageCapacity;
    @BindView(R.id.et_soilType)
    EditText et_soilType;
    @BindView(R.id.et_area)
    EditText et_area;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.et_addr)
    EditText et_addr;
    @BindView(R.id.et_lat)
    EditText et_lat;
    @BindView(R.id.et_lng)
    EditText et_lng;
    @BindView(R.id.et_height)
    EditText et_height;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * Starts empty and is replaced in initData by the stored list when one parses; it is saved as
     * a JSON array such as ["a.jpg","b.jpg"].
     */
    List<String> imagePaths = new ArrayList<>();


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();

        // The caller must put a ForestryCollectModel under the key "bean"; the rest of initData
        // and the save path read from it.
        model = (ForestryCollectModel) getIntent().getSerializableExtra("bean");

        ForestryCollectFormBinder.fillDetails(true, model,
                et_loggingLicense,et_treeType,et_treeHeight,et_averageDBH,et_storageCapacity
                ,et_soilType,et_area,et_remark);

        ForestryCollectFormBinder.fillLocation(true, model, et_addr_forestryBureau,
                et_addr_forestryStation,et_addr,et_lng,et_lat,et_height);

        // Built with the still-empty list; the stored paths reach the adapter through
        // setImagePaths further down.
        photoAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        photoAdapter.setItemClickListener(this);

        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Only the two-column grid is used, so photos fill rows of two from top to bottom; five
        // photos take three rows.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(photoAdapter);

        // When the stored string yields null, imagePaths keeps its empty list, so later adds and
        // saves still have a list to work on.
        List<String> storedPaths = JSON.parseArray(model.getLocalImages(), String.class);
        if (storedPaths != null) imagePaths = storedPaths;
        ForestryCollectFormBinder.fillImages(true, model, photoAdapter);
        // Called after fillImages so that the adapter holds imagePaths once initData ends.
        photoAdapter.setImagePaths(imagePaths);
        photoAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three listeners are this activity, so onClick below tells the views apart by id.
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel closes the screen without writing anything to the record.
            case R.id.btn_cancel:

                finish();

                break;

            case R.id.btn_save:

                // All text is read first. The checks below return at the first empty required
                // field with a single message, and the record is changed only after all six
                // required-field checks pass.
                String addr_forestryBureau = et_addr_forestryBureau.getText().toString();
                String addr_forestryStation = et_addr_forestryStation.getText().toString();
                String loggingLicense = et_loggingLicense.getText().toString();
                String treeType = et_treeType.getText().toString();
                String treeHeight = et_treeHeight.getText().toString();
                String averageDBH = et_averageDBH.getText().toString();
                String storageCapacity = et_storageCapacity.getText().toString();
                String soilType = et_soilType.getText().toString();
                String area = et_area.getText().toString();
                String remark = et_remark.getText().toString();

                // Logging license and tree type are the only required form fields; bureau,
                // station, the numeric fields, soil type, area and remark may be blank.
                if (StringUtils.isEmpty(loggingLicense)) {
                    showToast("采伐许可证不能为空～");
                    return;
                }

                if (StringUtils.isEmpty(treeType)) {
                    showToast("树种不能为空");
                    return;
                }

                String addr = et_addr.getText().toString();
                String lat = et_lat.getText().toString();
                String lng = et_lng.getText().toString();
                String height = et_height.getText().toString();

                // The location fields are checked with StringUtils, while the form fields above
                // use StringUtils.
                if (StringUtils.isEmpty(addr)) {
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

                // The model is updated in place, and the same instance is then passed to
                // CollectActionHelper.saveEdit.
                model.setForestryBureau(addr_forestryBureau);
                model.setForestryStation(addr_forestryStation);
                model.setLoggingLicense(loggingLicense);
                model.setTreeType(treeType);

                // An empty numeric field leaves the model's previous value unchanged. Text that is
                // not a number shows a message and the form stays open.
                try {
                    if (StringUtils.isNotEmpty(treeHeight)) model.setTreeHeight(Float.parseFloat(treeHeight));
                    if (StringUtils.isNotEmpty(averageDBH)) model.setAverageDBH(Float.parseFloat(averageDBH));
                    if (StringUtils.isNotEmpty(storageCapacity)) model.setStorageCapacity(Float.parseFloat(storageCapacity));
                } catch (NumberFormatException e) {
                    showToast("请输入有效的数字");
                    return;
                }

                model.setSoilType(soilType);

                model.setRemark(remark);

                model.setAddr(addr);
                model.setLng(lng);
                model.setLat(lat);
                model.setHeight(height);

                // The photo list, as it stands after any adds and deletions, is stored on the
                // record as a JSON string; two photos give a two-element array.
                model.setLocalImages(JSON.toJSONString(imagePaths));

                // Persisting the record is left to CollectActionHelper; this method itself does
                // not close the screen after saving.
                CollectActionHelper.saveEdit(getBaseActivity(), model);

                break;

            case R.id.iv_add:

                // The dialog receives imagePaths and the adapter itself, so anything it puts into
                // that list is what save writes out.
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, photoAdapter, null);

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back
        // to the front.
        BannerAdHelper.showBanner(getBaseActivity(), flAdvert);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Deletion asks for confirmation first; position is the index tapped, captured when
        // onItemClick is called.
        new com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("提示", "确认要删除该张照片吗？", "取消", "确定",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // When isUpload is "1" the path is kept and the grid is only
                                // redrawn. Otherwise the path is removed and the record's image
                                // string is rewritten at once, before any save. Removing position
                                // 1 from [a,b,c] leaves [a,c].
                                if (!"1".equals(model.getIsUpload())) {
                                    imagePaths.remove(position);
                                    model.setLocalImages(JSON.toJSONString(imagePaths));
                                    photoAdapter.setImagePaths(imagePaths);
                                }
                                // Redraws in both branches, so the grid always reflects the
                                // current list after the dialog closes.
                                photoAdapter.notifyDataSetChanged();
                            }
                        }, null, false)
                .show();
    }

}
