/*
 * Hosts the pedometer screen as two tabs over a ViewPager: StepFragment, told whether the
 * launching intent had the extra "from" set to "notice", and StepReportFragment. On Android Q and
 * later, initView ends with a check for the activity-recognition permission. A confirm popup then
 * either requests the permission under code 321 or closes the screen. A denial reported to
 * onRequestPermissionsResult opens a non-cancelable dialog that either opens this app's settings
 * page or shows a toast and finishes. Returning from settings re-runs the check, so the cycle
 * repeats until the permission is granted or the user refuses.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PageFragmentAdapter;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.ArrayList;

/**
 * 计步器
 */
public class StepActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PageFragmentAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabTitles = {
            "今天"
            , "报告"
    };

    @Override
    protected String initTitle() {
        return "计步器";
    }

    /**
     * Filled in init from the launching intent and handed to StepFragment in a Bundle under the
     * key "from".
     */
    Boolean fromNotice = false;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_step;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // isNotEmpty screens out a missing extra before equals is called, so a plain launch leaves
        // fromNotice false.
        if (StringUtils.isNotEmpty(from) && from.equals("notice")) {
            fromNotice = true;
        }
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        StepFragment fragment_1 = new StepFragment();
        Bundle bundle_1 = new Bundle();
        bundle_1.putBoolean("from", fromNotice);
        fragment_1.setArguments(bundle_1);
        fragments.add(fragment_1);
        tabLayout.addTab(tabLayout.newTab());
        StepReportFragment fragment_2 = new StepReportFragment();
        fragments.add(fragment_2);
        tabLayout.addTab(tabLayout.newTab());
        // With autoRefresh false, TabLayout builds its tabs from the adapter when it is attached
        // but does not rebuild them if the adapter's data set changes later.
        tabLayout.setupWithViewPager(viewPager, false);
        pagerAdapter = new PageFragmentAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Titles are set by index after the adapter is attached. The loop needs at least as many
        // tabs as tabTitles entries, two here, matching the two fragments added above.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }

        checkActivityPermission();
    }

    private static final String[] activityPermissions = {Manifest.permission.ACTIVITY_RECOGNITION};

    private void checkActivityPermission() {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q, so on older versions
        // the whole check is skipped and the screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                int r = ContextCompat.checkSelfPermission(StepActivity.this, activityPermissions[0]);
                // The popup appears on every check that finds the permission missing, including
                // the one re-run from onActivityResult after a visit to settings.
                if (r != PackageManager.PERMISSION_GRANTED) {
                    //提示弹窗
                    new XPopup.Builder(StepActivity.this).isDestroyOnDismiss(true).isViewMode(true)
                            .asConfirm("开启权限提醒", "应用需要您授予健身运动权限，用于记录运动步数", "取消", "去授权",
                                    () -> {
                                        //去授权
                                        requestActivityPermission();
                                    },
                                    () -> {
                                        //取消
                                        exitActivity();
                                    },
                                    false)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 申请活动权限
     */
    private void requestActivityPermission() {
        // Request code 321 is the value onRequestPermissionsResult matches, so both must change
        // together.
        ActivityCompat.requestPermissions(this, activityPermissions, 321);
    }

    private void exitActivity() {
        finish();
    }

    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * 打开应用设置界面
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The request code passed here is the one onActivityResult switches on to check the
        // permission again once the user comes back.
        startActivityForResult(intent, 0x3ea);
    }


    /**
     * 不允许权限
     */
    private void onPermissionRefused(DialogInterface dialog, int which) {
        // Uses the application context, which stays valid after finish closes this activity.
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 321) {
            //Activity Recognition request setting
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // An empty grantResults, as when the request is interrupted, leaves the screen as
                // it is; only an explicit denial shows the dialog. setCancelable(false) forces a
                // choice between opening settings and leaving.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //权限被拒绝了
                    new AlertDialog.Builder(StepActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage("健康运动权限不可用，是否立即开启？").setPositiveButton("立即开启", this::openAppSettings).setNegativeButton("取消", this::onPermissionRefused).setCancelable(false).show();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is ignored: whatever the user did in settings, the permission is
            // checked again.
            case 0x3ea:
                //应用权限界面
                //应用信息管理界面...
                checkActivityPermission();
                break;
        }
    }
}
