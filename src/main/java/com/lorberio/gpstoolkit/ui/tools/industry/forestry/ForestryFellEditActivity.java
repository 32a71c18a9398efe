/*
 * Edits an existing felling record that arrives as a ForestryFellModel in the launching Intent's
 * "bean" extra. initData keeps that object in model and its attached collection record in
 * collectModel. It fills the collection summary and the form through ForestryFellFormBinder and
 * sets up a two-column image grid. Tapping the selection row opens ForestryCollectSelectActivity
 * with request 0, and its result replaces collectModel and the summary. Save checks the inputs,
 * writes them, the collection UUID and the image list into the same model object, and passes it to
 * ForestryFellActions.updateRecord. Tapping an image asks for confirmation before the image is
 * removed.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.ForestryFellActions;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.ForestryFellFormBinder;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Image taps from the grid adapter arrive in onItemClick because this activity is registered as
 * the adapter's item click listener.
 */
public class ForestryFellEditActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    @BindView(R.id.ly_select)
    LinearLayout lySelect;
    @BindView(R.id.ly_collect)
    LinearLayout lyCollect;

    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_forestryStation)
    TextView tvForestryStation;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.et_treeType)
    EditText etTreeType;
    @BindView(R.id.et_treeNum)
    EditText etTreeNum;
    @BindView(R.id.et_feller)
    EditText etFeller;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_helper)
    EditText etHelper;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.btn_back)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * The record being edited. Save changes this object in place, and a confirmed image deletion
     * also rewrites its localImages straight away.
     */
    ForestryFellModel model;
    /**
     * Starts as the record's own collection record and is replaced by a pick from the selection
     * screen. Its uuid is written into model only on save.
     */
    ForestryCollectModel collectModel;
    ImageAdapter adapter;
    /**
     * Replaced in initData by the list parsed from the record's JSON. That parsed list is the one
     * the pick dialog, image deletion and save all use.
     */
    List<String> imagePaths = new ArrayList<>();
    @Override
    protected String initTitle() {
        return "林场砍伐编辑";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must put a ForestryFellModel under "bean" with its collection record
        // attached, because both are dereferenced right away.
        Serializable serializableExtra = getIntent().getSerializableExtra("bean");
        model = (ForestryFellModel) serializableExtra;
        collectModel = model.getForestryCollectModel();

        // The summary panel is shown at once because an existing record already has a collection
        // point to display.
        lyCollect.setVisibility(View.VISIBLE);
        tvSelect.setText(model.getForestryCollectModel().getForestryStation());
        ForestryFellFormBinder.showSummary(model.getForestryCollectModel(),  ivCollect, tvForestryStation,tvAddr,tvHeight,tvTime);
        ForestryFellFormBinder.fillFellingInfo(true, model, etTreeType, etTreeNum, etFeller, etPhone, etHelper, et_remark);

        adapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        adapter.setItemClickListener(this);
        // Nested scrolling is turned off on the grid, and a two-column vertical GridLayoutManager
        // sets the image layout.
        rv.setNestedScrollingEnabled(false );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);

        rv.setAdapter(adapter);


        // From here on imagePaths points to a new list parsed from the stored JSON, not the empty
        // list the adapter was built with. Later changes and the save use this new list.
        imagePaths = JSON.parseArray(model.getLocalImages(),String.class);
        ForestryFellFormBinder.fillImages(true, model, adapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

        // These four clicks, together with whatever BaseActivity handles, are all dispatched
        // through onClick below.
        lySelect.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the station pick started from onClick, and result code 1 carries a
        // ForestryCollectModel under "bean". Only collectModel and the summary change here; model
        // gets the new UUID when the user saves.
        if (requestCode == 0 && resultCode == 1) {
            ForestryCollectModel serializable = (ForestryCollectModel) data.getSerializableExtra("bean");

            collectModel = serializable;
            tvSelect.setText(collectModel.getForestryStation());
            lyCollect.setVisibility(View.VISIBLE);
            ForestryFellFormBinder.showSummary(collectModel, ivCollect,tvForestryStation,tvAddr,tvHeight,tvTime);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_select:
                // Request code 0 is matched in onActivityResult.
                startActivityForResult(new Intent(getBaseActivity(), ForestryCollectSelectActivity.class), 0);
                break;
            case R.id.iv_add:
                // The dialog gets the same imagePaths list and adapter that save and deletion use,
                // so they all share one list.
                DialogHelper.showPickSourceDialog(getBaseActivity(), imagePaths, adapter, null);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save://保存

                String treeType = etTreeType.getText().toString();
                String treeNum = etTreeNum.getText().toString();
                String feller = etFeller.getText().toString();
                String phone = etPhone.getText().toString();
                String helper = etHelper.getText().toString();
                String remark = et_remark.getText().toString();

                // Tree type and count are required. The phone is optional, but if given it must
                // pass isMobile. Each failure shows a message and returns before model is touched.
                if (StringUtils.isEmpty(treeType)) {
                    showToast("树种不可为空～");
                    return;
                }
                if (StringUtils.isEmpty(treeNum)) {
                    showToast("株数不可为空～");
                    return;
                }

                if (StringUtils.isNotEmpty(phone) && !StringUtils.isMobile(phone)) {
                    showToast("手机号格式错误～");
                    return;
                }

                // The UUID and tree type are written before the count is parsed. So a count like
                // "12a", or "2147483648", which is too large for an int, throws, shows a message
                // and returns. These two fields are left changed on the in-memory model, and
                // updateRecord is not called.
                model.setCollectUUID(collectModel.getUuid());
                model.setTreeType(treeType);
                // This check always passes after the empty check above; a non-numeric value shows a
                // message and the form stays open.
                if(StringUtils.isNotEmpty(treeNum)){
                    try {
                        model.setNumOfPlants(Integer.valueOf(treeNum));
                    } catch (NumberFormatException e) {
                        showToast("株数格式错误～");
                        return;
                    }
                }
                model.setFeller(feller);
                model.setPhone(phone);
                model.setHelper(helper);
                model.setRemark(remark);

                // Paths are stored as a JSON string array, for example ["a.jpg","b.jpg"], in the
                // same format initData parses.
                model.setLocalImages(JSON.toJSONString(imagePaths));

                // Persisting is left to updateRecord. This screen does not finish itself on this
                // path.
                ForestryFellActions.updateRecord(getBaseActivity(), model);

                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // The confirm popup is destroyed on dismiss, so each tap builds a fresh one.
        new XPopup.Builder(ForestryFellEditActivity.this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm(
                        "提示",
                        "确认要删除该张照片吗？",
                        "取消",
                        "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                // Removal happens only when the record's isUpload is not "1".
                                // Position indexes imagePaths, so position 1 of three paths
                                // removes the second. The new JSON reaches storage only when the
                                // user later saves.
                                if (!"1".equals(model.getIsUpload())) {
                                    imagePaths.remove(position);
                                    model.setLocalImages(JSON.toJSONString(imagePaths));
                                    adapter.setImagePaths(imagePaths);
                                }

                                // The adapter is refreshed on both branches, including when
                                // nothing was removed.
                                adapter.notifyDataSetChanged();

                            }
                        }, null, false)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is requested again on every resume, including the return from the selection
        // screen.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_fell_edit;
    }
}
