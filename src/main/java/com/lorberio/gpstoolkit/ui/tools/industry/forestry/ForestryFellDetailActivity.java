/*
 * Shows one saved felling entry read-only and lets the user open it for editing. initData takes
 * the ForestryFellModel from the "bean" extra, hides the add-image icon and record selector, and
 * calls bindDetail. bindDetail fills the summary, the form fields and the image grid through
 * ForestryFellFormBinder. The edit menu item starts ForestryFellEditActivity with request code 1,
 * and a result code of 1 replaces model, sets changed, reports the new model as this screen's
 * result and rebinds. The toolbar navigation button also returns the model when changed is set.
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
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.ImageBrowerActivity;
import com.lorberio.gpstoolkit.ui.tools.common.form.binder.ForestryFellFormBinder;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 林场砍伐
 */
public class ForestryFellDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    /**
     * Set after an edit returns; the navigation click then passes model back with result code 1.
     */
    boolean changed;
    ForestryFellModel model;
    /**
     * Paths passed to the image browser. bindDetail replaces this reference with the list parsed
     * from the model, and onActivityResult clears it before rebinding.
     */
    List<String> imageList = new ArrayList<>();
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
    @BindView(R.id.lySaveAndCancel)
    LinearLayout lySaveAndCancel;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;



    //绑定采伐信息
    private void bindDetail() {
        // 调用样板方法展示基础信息
        ForestryFellFormBinder.showSummary(
            model.getForestryCollectModel(),
            ivCollect,

            tvForestryStation,
            tvAddr,
            tvHeight,
            tvTime
        );

        // 调用样板方法填充砍伐作业信息
        ForestryFellFormBinder.fillFellingInfo(
            false,
            model,
            etTreeType,
            etTreeNum,
            etFeller,
            etPhone,
            etHelper,
            et_remark
        );

        //图片
        adapter = new ImageAdapter(getBaseActivity(), imageList, false);
        // bindDetail runs again after each returned edit, so a new adapter is set on rv each time.
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        manager2.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager2);
        rv.setAdapter(adapter);
        // imageList is reassigned after the adapter was built over the earlier list object. The
        // grid's images come from fillImages, while onItemClick reads the parsed list held here.
        imageList = JSON.parseArray(model.getLocalImages(), String.class);
        // 使用样板方法填充图片数据
        ForestryFellFormBinder.fillImages(false, model, adapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the browser at the tapped position with the whole list; tapping the second image
        // gives position 1.
        Intent intent2 = new Intent(getBaseActivity(), ImageBrowerActivity.class);
        intent2.putExtra("position", position);
        intent2.putExtra("imgList", (Serializable) imageList);
        startActivity(intent2);
    }


    @Override
    protected void initData() {
        super.initData();
        // Turns the shared layout into a read-only view: no image adding, no record selection, and
        // the summary is always shown.
        ivAdd.setVisibility(View.GONE);
        lySelect.setVisibility(View.GONE);
        lyCollect.setVisibility(View.VISIBLE);
        // model must be read before bindDetail, which dereferences it; the caller must supply a
        // ForestryFellModel under "bean".
        model = (ForestryFellModel) getIntent().getSerializableExtra("bean");

        bindDetail();

    }


    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initView() {
        // Setting the toolbar as the action bar lets onCreateOptionsMenu place its menu on it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an edit, no result is set here and the caller gets the default canceled
                // result.
                if (changed) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("bean", model);
                    setResult(1, intent1);
                }
                finish();
            }
        });
        // The save and cancel row is hidden, since this screen does not save.
        lySaveAndCancel.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit screen started from the menu; other codes are ignored.
        if (requestCode == 1 && resultCode == 1) {
            changed = true;
            model = (ForestryFellModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            // bindDetail then reassigns imageList to the list parsed from the edited model.
            imageList.clear();
            bindDetail();

            //插屏广告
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
        // Of the inflated menu, only action_edit is handled; other items fall through, and the
        // click returns false.
        getMenuInflater().inflate(R.menu.delete, menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        Intent intent = new Intent(getBaseActivity(), ForestryFellEditActivity.class);
                        intent.putExtra("bean", model);
                        // Code 1 matches the check in onActivityResult, which takes back the
                        // edited model.
                        startActivityForResult(intent, 1);
                        break;
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "林场砍伐详情";
    }

    @Override
    protected int setLayoutResourceID() {
        // Same layout as ForestryFellAddActivity; the input-only parts are hidden in initData and
        // initView.
        return R.layout.activity_forestry_collect_edit;
    }
}
