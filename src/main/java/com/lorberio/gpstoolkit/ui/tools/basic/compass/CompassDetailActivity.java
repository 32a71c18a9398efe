/*
 * Shows one saved compass record passed in under the "bean" extra, lets the user open it in an
 * editor, and offers route planning to it in one of two external map apps. initData reads the
 * record into model, and showDetail copies its fields into the labels. The menu's modify item
 * starts CompassEditActivity with request code 1. onActivityResult takes the returned record,
 * marks the screen as modified, refreshes the labels and shows a full-screen ad. Both the toolbar
 * back arrow and that result path hand the current record back to the caller with result code 1 so
 * the caller can refresh.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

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

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 指南针记录 -- 详情
 */
public class CompassDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_mfield)
    TextView tvMfield;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_navigation)
    Button btnNavigation;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Record being shown. The copy returned by the editor replaces it wholesale, and it is what
     * the navigation apps and the caller receive.
     */
    CompassModel model;
    /**
     * Set only after a successful edit result; it tells the toolbar back handler to report the
     * updated record.
     */
    boolean modified;//是否有修改

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);


    }

    @Override
    protected void initData() {
        super.initData();
        //获取传递过来的该条记录的数据
        model = (CompassModel) getIntent().getSerializableExtra("bean");

        showDetail();

    }

    /**
     * 展示一下详情
     */
    private void showDetail() {
        tvName.setText(model.getName());
        tvDirection.setText(model.getDirection());
        tvMfield.setText(model.getMagneticField());
        tvName.setText(model.getName());
        // Formats the creation time as four-digit year, month and day separated by dots, then
        // 24-hour time with seconds; after an edit this is the save time, since the editor resets
        // it.
        tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(model.getCreateTime()));
        // Coordinates are stored as strings; if either fails to parse (empty, non-numeric or
        // missing), an error label is shown instead of crashing the screen. Longitude is shown
        // first, then latitude, joined by a full-width comma.
        try {
            float lng = Float.parseFloat(model.getLng());
            float lat = Float.parseFloat(model.getLat());
            tvLatlng.setText(CoordinateUtils.formatCoordinate(lng) + "，" + CoordinateUtils.formatCoordinate(lat));
        } catch (Exception e) {
            tvLatlng.setText("经纬度转换异常");
        }
        tvAddr.setText(model.getAddr());
        // Appends the metre unit to the stored height text, e.g. "35" is shown as "35m".
        tvHeight.setText(model.getHeight() + "m");
        tvRemark.setText(model.getRemark());
    }

    @Override
    protected void initListener() {
        super.initListener();
        //地图导航
        btnNavigation.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一个页面时，是否需要刷新
                if (modified) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", model);
                    setResult(1, intent);
                }
                finish();
            }
        });

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_compass_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新了数据
        if (requestCode == 1 && resultCode == 1) {
            modified = true;
            // data must be non-null here. The updated record replaces model, so later navigation
            // and the returned result use the edited values.
            model = (CompassModel) data.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            showDetail();
            //开始加载全屏广告
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_navigation://地图导航
                new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .asBottomList("请选择导航地图", new String[]{"高德地图导航", "百度地图导航"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position follows the order of the two labels in the list: 0 is
                                // the first map app and 1 the second.
                                if (position == 0) {
                                    // Checks for the map app's package before firing its scheme
                                    // intent, so the user gets a toast instead of an unhandled
                                    // intent.
                                    if (!isAppInstalled("com.autonavi.minimap")) {
                                        Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    //amapuri://route/plan/?did=BGVIS2&dlat=39.98848272470439&dlon=116.30268605359395&dname=颐和园&dev=0&t=0
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // Builds the route-plan URI with the record's latitude,
                                    // longitude and name as the destination, concatenated exactly
                                    // as stored.
                                    Uri uri = Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat="
                                            + model.getLat()
                                            + "&dlon=" + model.getLng()
                                            + "&dname=" + model.getName()
                                            + "&dev=0&t=0");
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else if (position == 1) {
                                    if (!isAppInstalled("com.baidu.BaiduMap")) {
                                        Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    //baidumap://map/direction?destination=latlng:34.264642646862,108.95108518068|name:兵马俑&mode=driving&coord_type=gcj02&src=andr.baidu.openAPIdemo

                                    Intent intent = new Intent();
                                    // The destination is given as "latitude,longitude" followed by
                                    // the name, then driving mode and this app's package as the
                                    // source.
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                                            + model.getLat()
                                            + "," + model.getLng()
                                            + "|name:" + model.getName()
                                            + "&mode=driving"
                                            + "&src=" + getPackageName());
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * Scans every installed package and compares names exactly; returns false when the list is
     * null or has no match.
     */
    private boolean isAppInstalled(String packagename) {
        List<PackageInfo> installedPackages = getApplicationContext().getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify, menu);
        //修改
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_modify) {
                    Intent intent = new Intent(getBaseContext(), CompassEditActivity.class);
                    intent.putExtra("bean", model);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is refreshed on every resume, including the return from the editor.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "指南针详情";
    }
}
