/*
 * Edits the record passed in the "bean" extra as a FmcgModel. The form is prefilled through
 * FmcgFormBinder, and the model's stored local image paths become the working list. Images can be
 * added through DialogHelper, and tapping one asks to delete it. Save checks the required fields
 * in a fixed order, writes the form and the image list back into the model, and hands it to
 * FmcgBatchHelper.saveEdit.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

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
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.FmcgBatchHelper;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.FmcgFormBinder;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 快消编辑
 */

public class FmcgEditActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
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
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;


    ImageAdapter adapter;
    FmcgModel model;


    /**
     * Working list of image paths. The add dialog, the delete confirmation and save all use it,
     * and save serializes it into the model.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // The extra is cast without a check, and the fill calls below use the model at once.
        model = (FmcgModel) getIntent().getSerializableExtra("bean");
        FmcgFormBinder.fillBasicInfo(true, model, et_name, et_phone, et_remark);
        // The longitude field is passed before the latitude field here, and the same order holds
        // in the layout ids bound above.
        FmcgFormBinder.fillLocation(true, model, et_addr, et_lng, et_lat, et_height);

        adapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        // Same two-column vertical grid as the detail screen.
        rv.setAdapter(adapter);

        // Parses the model's JSON array of local paths into the working list, replacing the empty
        // list created with the field.
        imagePaths = JSON.parseArray(model.getLocalImages(), String.class);
        FmcgFormBinder.fillImages(true, model, adapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                // The dialog gets the working list and the adapter, so a newly picked image can go
                // into both.
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, adapter, null);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                // Fields are checked in order: name, address, latitude, longitude, height. The
                // first empty one shows a toast and returns, leaving the model unchanged.
                String strName = et_name.getText().toString();
                String strPhone = et_phone.getText().toString();
                String strRemark = et_remark.getText().toString();
                if (StringUtils.isEmpty(strName)) {
                    showToast("名称不能为空～");
                    return;
                }

                String strAddr = et_addr.getText().toString();
                String strLat = et_lat.getText().toString();
                String strLng = et_lng.getText().toString();
                String strHeight = et_height.getText().toString();
                if (StringUtils.isEmpty(strAddr)) {
                    showToast("位置不能为空");
                    return;
                }
                if (StringUtils.isEmpty(strLat)) {
                    showToast("纬度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(strLng)) {
                    showToast("经度不能为空");
                    return;
                }
                if (StringUtils.isEmpty(strHeight)) {
                    showToast("高度不能为空");
                    return;
                }
                // The model is changed only after every check passes. An empty phone or remark
                // keeps the model's previous value instead of clearing it.
                model.setName(strName);
                if (StringUtils.isNotEmpty(strPhone)) {
                    model.setPhone(strPhone);
                }
                if (StringUtils.isNotEmpty(strRemark)) {
                    model.setRemark(strRemark);
                }
                model.setAddr(strAddr);
                model.setLng(strLng);
                model.setLat(strLat);
                model.setHeight(strHeight);
                // The working list is stored as a JSON string array; two paths a.jpg and b.jpg
                // become ["a.jpg","b.jpg"].
                model.setLocalImages(JSON.toJSONString(imagePaths));

                // No finish() call happens in this branch; what happens after saving is left to
                // saveEdit.
                FmcgBatchHelper.saveEdit(getBaseActivity(), model);
                break;
            default:
                break;
        }
    }

    @Override
    protected String initTitle() {
        return "快消业编辑";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_fmcg_edit;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Confirming deletes only for records whose isUpload is not "1". For uploaded records the
        // list stays as it is and the grid is just refreshed.
        new com.lxj.xpopup.XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("提示", "确认要删除该张照片吗？", "取消", "确定",
                        new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (!"1".equals(model.getIsUpload())) {
                                    // Removes by index, so the position from the adapter must fall
                                    // within the working list.
                                    imagePaths.remove(position);
                                    model.setLocalImages(JSON.toJSONString(imagePaths));
                                    adapter.setImagePaths(imagePaths);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, null, false).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the banner on every resume, as on the detail screen.
        BannerAdHelper.showBannerIfEnabled(this.getBaseActivity(), flAdvert);
    }
}
