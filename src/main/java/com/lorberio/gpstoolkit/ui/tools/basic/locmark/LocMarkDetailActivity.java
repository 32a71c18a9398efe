/*
 * Shows one saved location record and lets the user edit it or hand it to an external navigation
 * app. The record arrives as a LocMarkModel under "bean", and showDetails renders it again each
 * time an edit comes back. Edits go through LocMarkEditActivity with request code 1. A result of 1
 * replaces model, marks modified and sets this activity's own result to 1 with the new model. The
 * navigation button offers two map apps in a bottom list, checks that the chosen app's package is
 * installed and launches it with a route URI built from the record.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.content.Context;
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

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class LocMarkDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_latlng)
    TextView tvLatlng;
    @BindView(R.id.tv_satellite)
    TextView tvSatellite;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.btn_navigation)
    Button btnNavigation;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Starts as the record passed in by the caller and is replaced by the edited copy after each
     * successful edit.
     */
    LocMarkModel model;
    /**
     * Becomes true only after an edit result arrives; the toolbar back arrow checks it to decide
     * whether to return the record.
     */
    boolean modified;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);


    }
    @Override
    protected void initData() {
        super.initData();

        // The caller must put a LocMarkModel under "bean", because showDetails dereferences model
        // straight away.
        model = (LocMarkModel) getIntent().getSerializableExtra("bean");
        showDetails();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnNavigation.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registering the toolbar as the action bar routes onCreateOptionsMenu's inflation into
        // it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置返回值
                if (modified) {
                    // Without an edit, no result is set here, so the caller receives whatever
                    // result was set earlier, if any.
                    Intent intent = new Intent();
                    intent.putExtra("bean", model);
                    setResult(1, intent);
                }
                finish();
            }
        });


    }

    private void showDetails() {
        tvName.setText(model.getName());
        // Formats as year.month.day hour:minute:second on a 24-hour clock in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        tvTime.setText(sdf.format(model.getCreateTime()));
        // Stored coordinates are strings. Text that is missing or non-numeric makes parseFloat
        // throw, and the catch shows a fixed message instead. Parsing to float also drops any
        // digits beyond float precision before formatting.
        try {
            float lng = Float.parseFloat(model.getLng());
            float lat = Float.parseFloat(model.getLat());
            tvLatlng.setText(CoordinateUtils.formatCoordinate(lng) + "，" + CoordinateUtils.formatCoordinate(lat));
        } catch (Exception e) {
            tvLatlng.setText("经纬度转换异常");
        }
        tvSatellite.setText(model.getSatellite());
        tvHeight.setText(model.getHeight() + "m");
        tvRemark.setText(model.getRemark());
    }

    /**
     * Scans the whole installed-package list fetched with flags 0 for an exact package-name match.
     * The loop does not stop at the first match, and the result is false if the list is null or
     * nothing matches.
     */
    private boolean isAppInstalled(String str) {
        boolean result = false;
        Context context = this.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(str))
                    result = true;
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Matches the edit screen started from the menu with request code 1; any other request or
        // result is ignored.
        if (requestCode == 1 && resultCode == 1){
            modified = true;
            model = (LocMarkModel) intent.getSerializableExtra("bean");
            // Reported now as well, so leaving by the system back key also returns the edit.
            setResult(1, new Intent().putExtra("bean", model));
            showDetails();
            // The full-screen ad is shown only after a completed edit, once the details have been
            // refreshed.
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(),90);
        }

    }

    /**
     * Both popup choices check for the target app first; if it is missing, they show a long toast
     * and return without launching anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_navigation:
                new XPopup.Builder(this).hasShadowBg(true)
                        .asBottomList("请选择导航地图", new String[]{"高德地图导航", "百度地图导航"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {

                                        if (position == 0) {
                                            boolean result = isAppInstalled("com.autonavi.minimap");
                                            if (!result) {
                                                Toast.makeText(getApplicationContext(), "请先安装高德地图客户端", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            //高德
                                            Intent intent = new Intent();
                                            // The first app's intent uses the VIEW action with the
                                            // DEFAULT category. The stored latitude, longitude and
                                            // name strings are appended to the URI unencoded.
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.addCategory("android.intent.category.DEFAULT");

                                            //开头  导航
                                            String sb = "amapuri://route/plan/?did=" + "BGVIS2" + "&dlat=" +
                                                    model.getLat() +
                                                    "&dlon=" + model.getLng() +
                                                    "&dname=" + model.getName() +
                                                    "&dev=0&t=0";
                                            intent.setData(Uri.parse(sb));
                                            startActivity(intent);
                                        } else if (position == 1) {
                                            boolean result = isAppInstalled("com.baidu.BaiduMap");
                                            if (!result) {
                                                Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            //百度
                                            Intent intent = new Intent();
                                            // This intent sets only its data. The destination is
                                            // written latitude first: lat "39.9" and lng "116.4"
                                            // give "latlng:39.9,116.4", followed by the name and
                                            // this app's package name as src.
                                            intent.setData(Uri.parse("baidumap://map/direction?" +
                                                    "destination=latlng:" + model.getLat() + "," + model.getLng() + "|name:" + model.getName() +
                                                    "&mode=driving" +
                                                    "&src=" + getPackageName()));
                                            startActivity(intent);
                                        }
                                    }
                                })
                        .show();
                break;
        }
    }

    /**
     * The edit item starts LocMarkEditActivity with the current model and request code 1, the pair
     * that onActivityResult checks for.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_loc_mark_detail, menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_loc_mark_detail_edit){
                    Intent intent = new Intent(getBaseContext(), LocMarkEditActivity.class);
                    intent.putExtra("bean",model);
                    startActivityForResult(intent,1);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on each resume, including each return from the edit
        // screen.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_loc_mark_detail;
    }

    @Override
    protected String initTitle() {
        return "位置详情";
    }
}
