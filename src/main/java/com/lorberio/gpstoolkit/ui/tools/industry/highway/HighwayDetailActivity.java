/*
 * Shows one stored highway record, received as the "bean" extra, and lets the user edit it or
 * navigate to it in an external map app. initData reads the model and bindDetail fills the text
 * views and rebuilds the image grid from either local paths or uploaded image URLs. The edit menu
 * item starts HighwayEditActivity with request code 1; a result of 1 replaces the model, reports
 * it back to this screen's caller, re-binds the views and shows a full-screen ad. The model field
 * is shared by binding, navigation, editing and the returned result.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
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

public class HighwayDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener {

    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Set from the intent, replaced after a successful edit, and read by bindDetail, the
     * navigation URIs and the returned result.
     */
    HighwayModel model;

    ImageAdapter adapter;
    /**
     * Kept apart from the local list in bindDetail; it holds a copy of whatever the grid shows so
     * the image browser receives the same paths in the same order.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_highway_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The "bean" extra must be a HighwayModel: bindDetail reads its fields without a null
        // check.
        model = (HighwayModel) getIntent().getSerializableExtra("bean");
        bindDetail();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnNavigation.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon goes through finishWithResult so an edited model reaches
        // the caller.
        toolbar.setNavigationOnClickListener(view -> finishWithResult(view));
    }

    /**
     * Becomes true only after an edit returns result 1; finishWithResult sets a result only when
     * it is true.
     */
    boolean resultChanged;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1: request 1 is the edit launch from the options menu, and result 1
        // must come with an intent, since data is read directly.
        if (requestCode == 1 && resultCode == 1) {
            resultChanged = true;
            model = (HighwayModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            bindDetail();

            // Shown only after a successful edit, with the record already re-bound behind it.
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_navigation:

                //调用第三方应用进行导航
                new com.lxj.xpopup.XPopup.Builder(this)
                        .hasShadowBg(true)
                        .asBottomList("请选择导航地图", new String[]{"高德地图导航", "百度地图导航"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {

                                        // The position follows the order of the two entries in the
                                        // list above; any other position does nothing.
                                        if (position == 0) {

                                            // Checking the package first turns a missing map app
                                            // into a toast instead of starting an intent with
                                            // nothing to handle it.
                                            if (!isAppInstalled("com.autonavi.minimap")) {
                                                Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.addCategory("android.intent.category.DEFAULT");
                                            // The destination is built from the model's start
                                            // latitude, longitude and name; the end point is not
                                            // used for navigation.
                                            intent.setData(Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + model.getLat() + "&dlon=" + model.getLng()
                                                    + "&dname=" + model.getName() + "&dev=0&t=0"));
                                            startActivity(intent);
                                        } else if (position == 1) {

                                            if (!isAppInstalled("com.baidu.BaiduMap")) {
                                                Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            Intent intent = new Intent();
                                            // The destination is given as
                                            // "latlng:lat,lng|name:..." with driving mode, and
                                            // this app's package name is passed as the src
                                            // parameter.
                                            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + model.getLat() + "," + model.getLng()
                                                    + "|name:" + model.getName() + "&mode=driving&src=" + getPackageName()));

                                            startActivity(intent); //启动调用
                                        }


                                    }
                                }).show();

                break;
        }
    }

    /**
     * Scans every installed package for an exact package-name match; an empty or null list gives
     * false. The parameter is compared to PackageInfo.packageName, not parsed as a URI.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean installed = false;
        List<PackageInfo> pakList = pm.getInstalledPackages(0);
        if (pakList != null) {
            for (PackageInfo pi : pakList) {
                if (pi.packageName.equals(uri)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    private void bindDetail() {

        tvAddr.setText(model.getName());


        // Dot-separated date followed by a 24-hour time, formatted from the model's creation time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        tvTime.setText(sdf.format(model.getCreateTime()));

        // Start longitude and latitude, then end longitude and latitude, joined by a full-width
        // comma and a tilde; for example start 116.4, 39.9 and end 116.5, 39.8 show as
        // "116.4，39.9~116.5，39.8".
        tvLatlng.setText(model.getLng() + "，" + model.getLat() + "~" + model.getEndLng() + "，" + model.getEndLat());

        // Shown only when the start height is non-empty; heights 12 and 15 give "12~15m".
        if (StringUtils.isNotEmpty(model.getHeight())) {
            tvHeight.setText(model.getHeight() + "~" + model.getEndHeight() + "m");
        }

        if (StringUtils.isNotEmpty(model.getRemark())) {
            tvRemark.setText(model.getRemark());
        }

        if (StringUtils.isNotEmpty(model.getLength())) {
            tvLength.setText(model.getLength() + "m");
        }

        // Starts empty so a record with no stored paths shows an empty grid.
        List<String> imagePaths = new ArrayList<>();

        if (StringUtils.isNotEmpty(model.getLocalImages())) {
            imagePaths = JSON.parseArray(model.getLocalImages(), String.class);
        }

        // Any isUpload value other than "1", including null, uses the local paths. With "1",
        // imgList must be a JSON array of objects with a "filePath" key; each becomes
        // AppConstants.imageBaseUrl followed by that path.
        if (!"1".equals(model.getIsUpload())) {
            // addImagePaths clears the field first, so re-binding after an edit replaces the
            // browser list instead of appending to it.
            addImagePaths(imagePaths);
            adapter = new ImageAdapter(this, imagePaths, false);
        } else {
            List<String> uploadImages = new ArrayList<>();
            JSONArray imgArray = JSON.parseArray(model.getImgList());
            for (int i = 0; i < imgArray.size(); i++) {
                JSONObject object = (JSONObject) imgArray.get(i);
                uploadImages.add(AppConstants.imageBaseUrl + object.get("filePath").toString());
            }
            addImagePaths(uploadImages);

            adapter = new ImageAdapter(this, uploadImages, false);
        }
        // A new adapter is made on every bind, so its click listener has to be set again each
        // time.
        adapter.setItemClickListener(this);

        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // As on the add screen, the linear manager is replaced at once by a vertical grid of two
        // columns.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(1);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(adapter);
    }

    /**
     * 图片浏览，需要添加到 imagePaths
     *
     * @param imagePaths
     */
    private void addImagePaths(List<String> imagePaths) {
        // Clearing before copying keeps the field equal to the list passed in, even across
        // repeated binds.
        this.imagePaths.clear();
        for (String imagePath : imagePaths) {
            this.imagePaths.add(imagePath);
        }
    }

    /**
     * The view argument is not used; it only lets the toolbar lambda call this method.
     */
    private void finishWithResult(View view) {
        if (resultChanged) {
            Intent intent = new Intent();
            intent.putExtra("bean", model);
            setResult(1, intent);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_usercenter, menu);
        // The toolbar listener is set when the options menu is created; the edit item passes the
        // current model, which may already be an edited one.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_edit) {
                    Intent intent = new Intent(getBaseContext(), HighwayEditActivity.class);
                    intent.putExtra("bean", model);
                    startActivityForResult(intent, 1);
                }

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String initTitle() {
        return "公路详情";
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position picks the starting image in the browser; the imagePaths field is an
        // ArrayList, which is what makes the Serializable cast hold.
        Intent intent = new Intent(getBaseActivity(), ImageBrowerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", (Serializable) imagePaths);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner container is filled again on each resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
