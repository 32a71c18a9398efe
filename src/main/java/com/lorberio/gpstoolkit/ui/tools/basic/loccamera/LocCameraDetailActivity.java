/*
 * Shows one location camera record taken from the "bean" extra: its name, address, time,
 * coordinates, height, remark and a two-column photo grid. Photos come from local comma-separated
 * paths unless the record is marked uploaded, in which case they are server URLs built from its
 * JSON image list. bindData fills both the grid and photoPaths, and photoPaths is what the image
 * browser receives on a tap. An edit started from the menu with request 1 returns result code 1,
 * which replaces the model, redraws the screen and passes the edit back to this screen's caller.
 * The navigation button offers two map apps and opens a route URI only if that app is installed.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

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
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocCameraDetailActivity extends BaseActivity implements ImageAdapter.ItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Replaced when an edit comes back, and returned to the caller under "bean".
     */
    LocCameraModel model;
    /**
     * Becomes true once an edit result arrives; from then on the toolbar back button returns the
     * model.
     */
    boolean edited;
    /**
     * Refilled on each bindData call with the current record's paths, which the image browser
     * receives.
     */
    List<String> photoPaths = new ArrayList<>();
    ImageAdapter photoAdapter;

    private boolean isAppInstalled(String packageName) {
        // Scans every installed package for an exact name match; a null list or no match gives
        // false.
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean installed = false;
        List<PackageInfo> info = pm.getInstalledPackages(0);
        if (info != null) {
            for (PackageInfo pi : info) {
                String pn = pi.packageName;
                if (pn.equals(packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    private void bindData() {
        // The toolbar title comes from the base activity and shows the record name.
        tvToolbarTitle.setText(model.getName());

        tvAddr.setText(model.getAddr());
        // The pattern gives year.month.day and 24-hour time with seconds.
        tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(model.getCreateTime()));
        // Longitude comes first and latitude second, joined by a full-width comma.
        tvLatlng.setText(model.getLng() + "，" + model.getLat());
        tvHeight.setText(model.getHeight() + "m");
        tvRemark.setText(model.getRemark());

        List<String> imagePaths = new ArrayList<>();
        String photoPath = model.getPhotoPath();
        if (StringUtils.isNotEmpty(photoPath)) {
            // Each comma separates one path, e.g. "a.jpg,b.jpg" gives two grid entries.
            String[] strings = photoPath.split(",");
            for (int i = 0; i < strings.length; i++) {
                imagePaths.add(strings[i]);
            }
        }

        // Any value other than "1", including null, counts as not uploaded and uses the local
        // paths.
        if (!"1".equals(model.getIsUpload())) {
            addPhotos(imagePaths);

            photoAdapter = new ImageAdapter(this, imagePaths, false);
        } else {
            List<String> netImagePaths = new ArrayList<>();
            // Reads imgList as an array of objects and prefixes each "filePath" with imageBaseUrl,
            // so "p/1.jpg" becomes imageBaseUrl followed by "p/1.jpg".
            JSONArray objects = JSON.parseArray(model.getImgList());
            for (int i = 0; i < objects.size(); i++) {
                JSONObject jsonObject = (JSONObject) objects.get(i);
                netImagePaths.add(AppConstants.imageBaseUrl + jsonObject.get("filePath").toString());
            }
            // Copied into photoPaths so the browser gets the same list and order as the grid.
            addPhotos(netImagePaths);

            photoAdapter = new ImageAdapter(this, netImagePaths, false);
        }

        photoAdapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The grid manager replaces the linear one; the assignment compiles because
        // GridLayoutManager extends LinearLayoutManager.
        layoutManager = new GridLayoutManager(this, 2);
        ((GridLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        rv.setLayoutManager(layoutManager);
        // A new adapter is built on each bind, so after an edit the grid shows the updated
        // record's photos.
        rv.setAdapter(photoAdapter);
    }

    private void addPhotos(List<String> imagePaths) {
        photoPaths.clear();
        for (String path : imagePaths) {
            photoPaths.add(path);
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_loc_camera_detail;
    }

    @Override
    protected String initTitle() {
        return "位置详情";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        // The model must be in place before bindData reads it.
        model = (LocCameraModel) getIntent().getSerializableExtra("bean");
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

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only after an edit, as code 1 with the model; otherwise none is
                // set.
                if (edited) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", model);
                    setResult(1, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == 1) { //更新数据
            edited = true;
            model = (LocCameraModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            bindData();

            // Shown only after an edit result has been applied.
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getBaseActivity(), ImageBrowerActivity.class);
        intent.putExtra("position", position);
        // The list is passed as Serializable; the browser reads it back with
        // getStringArrayListExtra.
        intent.putExtra("imgList", (Serializable) photoPaths);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera_loc_detail, menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the "other" item opens the editor, with request 1 to match
                // onActivityResult.
                if (item.getItemId() == R.id.other) {
                    //进入编辑页面
                    Intent intent = new Intent(getBaseContext(), LocCameraEditActivity.class);
                    intent.putExtra("bean", model);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_navigation) {
            new com.lxj.xpopup.XPopup.Builder(this)
                    .hasShadowBg(true)
                    .asBottomList("请选择导航地图",
                            new String[]{"高德地图导航", "百度地图导航"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Position 0 is the first listed map app and 1 is the second;
                                    // each one is checked for installation before its URI is sent.
                                    if (position == 0) {
                                        if (!isAppInstalled("com.autonavi.minimap")) {
                                            Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        // The route targets the model's latitude and longitude,
                                        // with the address as the destination name.
                                        intent.setData(Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + model.getLat() + "&dlon=" + model.getLng() + "&dname=" + model.getAddr() + "&dev=0&t=0"));
                                        startActivity(intent);
                                    } else if (position == 1) {
                                        if (!isAppInstalled("com.baidu.BaiduMap")) {
                                            Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        Intent intent = new Intent();
                                        // The destination is given as "lat,lng" with the record
                                        // name, in driving mode, and this app's package name is
                                        // passed as the source.
                                        intent.setData(Uri
                                                .parse("baidumap://map/direction?destination=latlng:" + model.getLat()
                                                        + "," + model.getLng() + "|name:" + model.getName()
                                                        + "&mode=driving&src=" + getPackageName()));
                                        startActivity(intent);
                                    }
                                }
                            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is re-evaluated on every resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
