/*
 * Shows one saved record passed in the "bean" extra as a FmcgModel and lets the user edit it or
 * navigate to it. bindData fills the text views and builds a two-column image grid, and it runs
 * again whenever the model is replaced. The edit menu item starts FmcgEditActivity with request
 * code 1. A reply with result code 1 swaps in the returned model, redraws the screen and marks the
 * record as edited, so the updated model goes back to this screen's caller with the same result
 * code. The navigation button offers two map apps and opens the chosen one through its URI scheme.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.ImageBrowerActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 快消细节展示
 */

public class FmcgDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;


    ImageAdapter adapter;
    FmcgModel model;
    /**
     * Becomes true only in onActivityResult after an accepted edit; finishWithResult checks it to
     * decide whether to return the model.
     */
    boolean edited;


    /**
     * Holds the same paths, in the same order, as the list given to the adapter, so a tapped grid
     * position indexes the right image when the list is sent to the image browser.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves model null, and bindData then throws on its first getter call.
        model = (FmcgModel) getIntent().getSerializableExtra("bean");
        bindData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNavigation.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // Toolbar back goes through finishWithResult rather than plain finish, so an edited model
        // is not lost.
        toolbar.setNavigationOnClickListener(this::finishWithResult);
    }

    /**
     * When nothing was edited, no result is set, and the caller receives the platform default,
     * RESULT_CANCELED, with no data.
     */
    private void finishWithResult(View v) {
        if (edited) {
            Intent intent = new Intent();
            intent.putExtra("bean", model);
            setResult(1, intent);
        }
        finish();
    }

    /**
     * Rebuilds every view from the current model and creates a fresh adapter each call, so it can
     * be rerun after an edit without reusing the old adapter.
     */
    private void bindData() {
        tvToolbarTitle.setText(model.getName());
        tvAddr.setText(model.getAddr());
        // The pattern gives a four-digit year, dot-separated month and day, and 24-hour time with
        // seconds.
        tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(model.getCreateTime()));
        // Longitude comes first, joined by a full-width comma: lng "116.4" and lat "39.9" display
        // as "116.4，39.9".
        tvLatlng.setText(model.getLng() + "，" + model.getLat());
        if (StringUtils.isNotEmpty(model.getHeight())) {
            // A height of "35" is shown as "35m"; an empty height leaves the view's existing text.
            tvHeight.setText(model.getHeight() + "m");
        }
        if (StringUtils.isNotEmpty(model.getRemark())) {
            tvRemark.setText(model.getRemark());
        }
        if (StringUtils.isNotEmpty(model.getPhone())) {
            tvPhone.setText(model.getPhone());
        }
        List<String> localImages = new ArrayList<>();
        // localImages is a JSON array of path strings; when it is null or empty, the list stays
        // empty.
        if (StringUtils.isNotEmpty(model.getLocalImages())) {
            localImages = JSON.parseArray(model.getLocalImages(), String.class);
        }
        // Only an isUpload value of exactly "1" uses the uploaded images; null or any other value
        // shows the local paths.
        if (!"1".equals(model.getIsUpload())) {
            addImagePaths(localImages);
            adapter = new ImageAdapter(FmcgDetailActivity.this, localImages, false);
        } else {
            List<String> fullImages = new ArrayList<>();
            // imgList is a JSON array of objects, and each object's "filePath" is appended to
            // AppConstants.imageBaseUrl to form the address shown in the grid.
            JSONArray imgList = JSON.parseArray(model.getImgList());
            for (int i = 0; i < imgList.size(); i++) {
                JSONObject jo1 = (JSONObject) imgList.get(i);
                fullImages.add(AppConstants.imageBaseUrl + jo1.get("filePath").toString());
            }
            // bindData runs again after an edit; addImagePaths replaces imagePaths, so positions
            // keep matching the adapter's list.
            addImagePaths(fullImages);
            adapter = new ImageAdapter(FmcgDetailActivity.this, fullImages, false);

        }
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        // A vertical GridLayoutManager with span 2 lays images out two per row; nested scrolling
        // is off so the grid scrolls with the enclosing page.
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    private void addImagePaths(List<String> fullImages) {
        imagePaths.clear();
        for (String fullImage : fullImages) {
            imagePaths.add(fullImage);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the whole path list and the tapped index, so the browser can open at that image
        // and page through the rest; the ArrayList instance satisfies the Serializable cast.
        Intent intent = new Intent(getBaseActivity(), ImageBrowerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", (Serializable) imagePaths);
        startActivity(intent);
    }

    @Override
    protected String initTitle() {
        return "快消业详情";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_fmcg_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the edit menu item uses. Result code 1 is expected to carry
        // the edited model under "bean", and data is dereferenced without a null check.
        if (requestCode == 1 && resultCode == 1) {
            edited = true;
            model = (FmcgModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            bindData();
            FullScreenAdHelper.showFullScreenAd(this.getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The popup's list order sets the positions: 0 is the first map entry and 1 is the second.
        if (v.getId() == R.id.btn_navigation) {
            //导航
            new com.lxj.xpopup.XPopup.Builder(this).hasShadowBg(true)
                    .asBottomList("请选择导航地图", new String[]{"高德地图导航", "百度地图导航"}, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            if (position == 0) {
                                //高德
                                if (!isPackageInstalled("com.autonavi.minimap")) {
                                    Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // Route-plan URI with the record's latitude, longitude and
                                    // address as the destination, passed as separate query
                                    // parameters.
                                    intent.setData(Uri.parse("amapuri://route/plan/?did=" + "BGVIS2" + "&dlat=" + model.getLat() + "&dlon=" + model.getLng() + "&dname=" + model.getAddr() + "&dev=0&t=0"));
                                    startActivity(intent);
                                }
                            } else if (position == 1) {
                                //百度地图
                                if (!isPackageInstalled("com.baidu.BaiduMap")) {
                                    Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent();
                                    // This scheme takes the destination as one "latlng:lat,lng"
                                    // value, with the record name as the label, driving mode, and
                                    // this app's package name as src.
                                    intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + model.getLat() + "," + model.getLng() + "|name:" + model.getName() + "&mode=driving&src=" + getPackageName()));
                                    startActivity(intent);
                                }
                            }
                        }
                    }).show();
        }
    }

    //检查程序是否安装
    private boolean isPackageInstalled(String packageName) {
        // Scans the installed-package list for an exact name match; a null list or no match
        // returns false.
        List<PackageInfo> pakageinfo = getApplicationContext().getPackageManager().getInstalledPackages(0);
        if (pakageinfo != null) {
            for (PackageInfo pInfo : pakageinfo) {
                if (pInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fmcg_edit, menu);
        // The listener is set on the toolbar each time the menu is created. The edit item passes
        // the current model, so a second edit starts from the last saved values.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_id_edit) {
                    Intent intent = new Intent(getBaseContext(), FmcgEditActivity.class);
                    intent.putExtra("bean", model);
                    startActivityForResult(intent, 1);
                }

                // Returning false leaves the click marked as not consumed.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again after returning from the edit
        // screen or the image browser.
        BannerAdHelper.showBannerIfEnabled(this.getBaseActivity(), flAdvert);
    }
}
