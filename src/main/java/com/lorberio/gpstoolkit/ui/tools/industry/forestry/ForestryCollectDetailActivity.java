/*
 * Read-only view of one saved collection record that reuses the add form's layout, with the add
 * icon and the save/cancel row hidden. The record arrives as the "bean" extra, and loadRecord
 * fills the form and the photo grid through ForestryCollectFormBinder. The toolbar edit item opens
 * the edit screen with request code 1. When that screen returns result 1 with a new record, the
 * form is reloaded, edited is set, and result 1 with the updated bean is set for the caller so it
 * can refresh its list.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.ImageBrowerActivity;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.ForestryCollectFormBinder;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForestryCollectDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    /**
     * Set once an edit comes back; the navigation button then sets the result again before
     * closing.
     */
    boolean edited;

    @BindView(R.id.lySaveAndCancel)
    LinearLayout lySaveAndCancel;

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
    //图片适配器
    ImageAdapter imageAdapter;
    List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.ivAdd)
    ImageView ivAdd;


    //广告条
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;


    /**
     * The record on display, replaced by the one the edit screen returns.
     */
    ForestryCollectModel model;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_collect_add;
    }

    @Override
    protected String initTitle() {
        return "林场采集详情";
    }

    /**
     * Called from initData and again after each edit, so the adapter and layout manager are
     * rebuilt on every call. The false argument is passed to each binder call as it stands.
     */
    private void loadRecord() {
        //填充基本信息
        ForestryCollectFormBinder.fillDetails(false,
                model,
                et_loggingLicense,
                et_treeType,
                et_treeHeight,
                et_averageDBH,
                et_storageCapacity,
                et_soilType,
                et_area,
                et_remark);

        //填充坐标
        ForestryCollectFormBinder.fillLocation(false,
                model,
                et_addr_forestryBureau,
                et_addr_forestryStation,
                et_addr,
                et_lng,
                et_lat,
                et_height);

        //图片
        imageAdapter = new ImageAdapter(getBaseActivity(), imagePaths, false);
        imageAdapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(imageAdapter);

        //images
        imagePaths = JSON.parseArray(model.getLocalImages(), String.class);
        ForestryCollectFormBinder.fillImages(false, model, imageAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position and the whole path list are sent, so the browser can start at that
        // image.
        Intent intent = new Intent(getBaseActivity(), ImageBrowerActivity.class);
        intent.putExtra("position", position);//传递点击的图片位置
        intent.putExtra("imgList", (Serializable) imagePaths);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();

        // The add icon is hidden before loading, since photos cannot be added from this screen.
        ivAdd.setVisibility(View.GONE);

        // The caller must pass the record as a Serializable extra under "bean"; loadRecord reads
        // it straight away.
        model = (ForestryCollectModel) getIntent().getSerializableExtra("bean");
        loadRecord();
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initView() {
        // Making the toolbar the action bar is what lets onCreateOptionsMenu put the edit item on
        // it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only after an edit is result 1 with the current model set again; otherwise the
                // screen closes without setting a result here.
                if (edited) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", model);
                    setResult(1, intent);
                }
                finish();
            }
        });
        // The save/cancel row is hidden because this screen only displays the record.
        lySaveAndCancel.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must be 1: 1 is the request sent by the edit item, and 1 is the result that
        // carries a changed record. Any other result leaves the screen as it was.
        if (requestCode == 1 && resultCode == 1) {
            //表示详情页面有编辑信息，需要刷新详情列表界面
            edited=true;
            //使用上一个页面返回的记录
            model = (ForestryCollectModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            imagePaths.clear();//先清除之前的再重新加载
            loadRecord();

            //展示插屏广告
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //解析menu文件
        getMenuInflater().inflate(R.menu.menu_see_record_detail, menu);
        //设置每个按钮的点击事件
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the edit item is handled, and the listener returns false for every
                        // item.
                        if (item.getItemId() == R.id.action_edit) {
                            Intent intent = new Intent(getBaseActivity(), ForestryCollectEditActivity.class);
                            intent.putExtra("bean", model);
                            // Request code 1 matches the check in onActivityResult, which reloads
                            // the form with the returned bean.
                            startActivityForResult(intent, 1);
                        }
                        return false;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // The banner is refreshed each time the screen resumes, including after returning from the
        // edit screen.
        super.onResume();

        //显示广告条
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

}
