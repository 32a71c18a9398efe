/*
 * Lets the user record a felling entry tied to a previously chosen collection record and save it
 * to the local database. Tapping lySelect opens ForestryCollectSelectActivity with request code 0,
 * and a result code of 1 stores the returned record in collectModel and fills the summary panel.
 * ivAdd opens a pick-source dialog that is given localImages and adapter, the same list and
 * adapter the image grid uses. Save checks that a record was chosen and that the fields are valid,
 * builds a ForestryFellModel and inserts it. It then closes this form and opens
 * ForestryFellListActivity.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.ForestryFellFormBinder;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForestryFellAddActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    /**
     * Image paths for the new entry; the same list object is handed to the adapter and to the
     * pick-source dialog, and it is written out as JSON on save.
     */
    List<String> localImages = new ArrayList<>();
    ImageAdapter adapter;
    @BindView(R.id.lySelect)
    LinearLayout lySelect;
    @BindView(R.id.lyCollect)
    LinearLayout lyCollect;
    //  选择
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvForestryStation)
    TextView tvForestryStation;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    //  选择

    @BindView(R.id.etTreeType)
    EditText etTreeType;
    @BindView(R.id.etTreeNum)
    EditText etTreeNum;
    @BindView(R.id.etFeller)
    EditText etFeller;

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etHelper)
    EditText etHelper;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * Collection record chosen on the select screen; it stays null until onActivityResult receives
     * one, and save is refused while it is null.
     */
    ForestryCollectModel collectModel;


    @Override
    protected void initData() {
        super.initData();
        //图片
        adapter = new ImageAdapter(getBaseActivity(), localImages, false);
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        // Only this two-column vertical grid is installed on rv, so images fill rows of two; five
        // images take three rows.
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        manager2.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager2);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lySelect.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The action_getnum item opens the saved list with request code 1. onActivityResult here
        // acts only on code 0, so returning from the list changes nothing on the form, and
        // returning false leaves the click unconsumed.
        toolbar.inflateMenu(R.menu.getnum);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_getnum:
                        Intent intent = new Intent(getBaseActivity(), ForestryFellListActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the select screen (request code 0) with result code 1 is handled; data must then be
        // non-null and carry a ForestryCollectModel under "bean".
        if (requestCode == 0 && resultCode == 1) {
            collectModel = (ForestryCollectModel) data.getSerializableExtra("bean");
            tvSelect.setText(collectModel.getForestryStation());
            // The summary panel is made visible, and then the binder fills its image and text
            // views from the chosen record.
            lyCollect.setVisibility(View.VISIBLE);
            ForestryFellFormBinder.showSummary(collectModel, ivCollect, tvForestryStation, tvAddr, tvHeight, tvTime);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lySelect:
                startActivityForResult(new Intent(getBaseActivity(), ForestryCollectSelectActivity.class), 0);
                break;
            case R.id.ivAdd:
                DialogHelper.showPickSourceDialog(getBaseActivity(), localImages, adapter, null);
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // Checked first, so field errors are only reported once a record has been chosen.
                if (collectModel == null) {
                    showToast("请先选择林场～");
                    return;
                }
                String treeType = etTreeType.getText().toString();
                //乔木数量
                String treeNum = etTreeNum.getText().toString();
                //采伐人员
                String feller = etFeller.getText().toString();

                //采伐人员电话
                String tel = etPhone.getText().toString();

                //放倒辅助
                String helper = etHelper.getText().toString();

                //备注
                String remark = et_remark.getText().toString();


                // Checks run in the order tree type, count, phone and stop at the first failure;
                // feller, helper and remark may be empty.
                if (StringUtils.isEmpty(treeType)) {
                    showToast("树种不可为空～");
                    return;
                }
                if (StringUtils.isEmpty(treeNum)) {
                    showToast("株数不可为空～");
                    return;
                }
                // The phone is optional: an empty value passes, and a non-empty one must satisfy
                // StringUtils.isMobile, so "abc" is rejected while a blank field saves.
                if (StringUtils.isNotEmpty(tel) && !StringUtils.isMobile(tel)) {
                    showToast("手机号格式错误～");
                    return;
                }

                ForestryFellModel model = new ForestryFellModel();
                // A fresh id from TrackStatistics.generateUniqueId keys the entry, and the numeric
                // user id is turned into text by string concatenation.
                model.setUuid(TrackStatistics.generateUniqueId(getBaseActivity()));
                model.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                // The entry links to its collection record only through that record's uuid.
                model.setCollectUUID(collectModel.getUuid());
                model.setTreeType(treeType);
                if (StringUtils.isNotEmpty(treeNum)) {
                    // treeNum is known to be non-empty here. Text that is not an integer or does
                    // not fit in an int shows a message and the form stays open.
                    try {
                        model.setNumOfPlants(Integer.valueOf(treeNum));
                    } catch (NumberFormatException e) {
                        showToast("株数格式错误～");
                        return;
                    }
                }
                model.setFeller(feller);
                model.setPhone(tel);
                model.setHelper(helper);
                model.setRemark(remark);
                // The image list is stored as one JSON array string: two paths become
                // ["a.jpg","b.jpg"] and no images become []. The detail screen parses it back with
                // JSON.parseArray.
                model.setLocalImages(JSON.toJSONString(localImages));
                model.setCreateTime(new Date());
                // The insert happens before finish(); the form then closes and the list screen is
                // started in its place.
                DatabaseManager.getInstance().insert(model);
                showToast("保存成功");
                finish();
                startActivity(ForestryFellListActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the form returns to the
        // foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    protected String initTitle() {
        return "林场砍伐";
    }

    @Override
    protected int setLayoutResourceID() {
        // Shares its layout with ForestryFellDetailActivity, which hides the parts this form uses
        // for input.
        return R.layout.activity_forestry_collect_edit;
    }
}
