/*
 * About screen that shows the installed version name, decides whether a newer release exists, and
 * offers agreement, privacy and update entries. initData shows the version and runs checkVersion.
 * checkVersion first looks for a VersionModel saved today in the local database. Otherwise it
 * posts to the check-version API, replaces the stored records with the response, and compares that
 * record's version code with the installed one. The result lands in hasNewVersion and
 * latestVersion, which onClick reads later: the update row opens the update dialog only when a
 * newer version was found, and otherwise shows a toast.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.open.hule.library.downloadmanager.UpdateManager;
import com.open.hule.library.entity.AppUpdate;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.model.VersionModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.RomUtils;

import java.util.Date;
import java.util.List;

/**
 * 关于我
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.ly_agree)
    LinearLayout lyAgree;//用户协议
    @BindView(R.id.ly_hide)
    LinearLayout lyHide;//隐私协议
    @BindView(R.id.ly_check_version)
    LinearLayout lyCheckVersion;//检查更新

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_tips)
    TextView tvVersionTips;

    /**
     * Set by checkVersion from either the stored record or the network response; it stays false
     * until a version code strictly greater than the installed one is seen.
     */
    boolean hasNewVersion = false;
    /**
     * Record behind hasNewVersion; it is set together with the flag, so it is non-null whenever
     * the flag is true, which showUpdateDialog depends on.
     */
    VersionModel latestVersion = null;


    private void checkVersion() {
        List<VersionModel> versionModelList = DatabaseManager.getInstance().findAll(VersionModel.class);
        if (versionModelList.size() > 0) {
            // only the first record saved today is considered
            for (VersionModel versionModel :versionModelList) {
                Date today = new Date();
                // Records saved on an earlier day are skipped; for example, with installed code 5,
                // a record from today with code 6 sets the flag, while code 5 leaves it false but
                // still ends the scan.
                if (DateUtils.isSameDay(today,versionModel.getCreateTime())) {
                    if (versionModel.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                        hasNewVersion = true;
                        latestVersion = versionModel;
                    }
                    break;
                }
            }
        }

        // The request is made whenever no newer version was found locally, including when today's
        // record is not newer, so an up-to-date install asks the server on every visit.
        if (!hasNewVersion) {
            // NO_CACHE keeps OkGo from using its own cache for this request; the result is instead
            // kept in the database inside onSuccess.
            OkGo.<String>post(AppConstants.apiBaseUrl+"/api/app/checkVersion")
                    .tag(this)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("systemType",1)
                    .params("appType",1)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // handleOkGoError belongs to the base activity; on failure
                            // hasNewVersion and latestVersion keep their current values.
                            handleOkGoError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            loadingPopup.dismiss();
                            Log.i("api",response.body());
                            // The envelope is parsed first; a code of 0 marks success, and its
                            // data field is turned back into text and parsed again as a
                            // VersionModel, while any other code leaves the stored records and the
                            // version hint untouched.
                            OkGoResponse body = JSON.parseObject(response.body(), OkGoResponse.class);
                            if (body.getCode() == 0) {
                                VersionModel versionModel = JSON.parseObject(body.getData().toString(), VersionModel.class);

                                /**
                                 * 存入数据库
                                 */
                                DatabaseManager.getInstance().deleteAll(VersionModel.class);
                                // Deleting before inserting leaves a single stored record, so the
                                // next checkVersion on the same day finds this one first.
                                DatabaseManager.getInstance().insert(versionModel);

                                /**
                                 * 判断版本号
                                 */
                                if (versionModel.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                                    hasNewVersion = true;
                                    latestVersion = versionModel;
                                    tvVersionTips.setText("有新版本哦");
                                }
                            }
                        }
                    });
        }else {
            // Reached only after the local scan found a newer record from today, so latestVersion
            // is set here.
            if (latestVersion.getVersionCode() > PermissionUtils.getVersionCode(getContext())) {
                tvVersionTips.setText("有新版本哦");
            }
        }

    }

    /**
     * Builds the update dialog from the version record: the download URL, name, description and
     * size come from the model, and forceUpdate is 1 only when getForceUpdate equals "Y", with a
     * null flag making equals throw. UpdateManager then starts the update from this activity.
     */
    public void showUpdateDialog(VersionModel versionModel) {
        AppUpdate update = new AppUpdate.Builder()
                .newVersionUrl(versionModel.getVersionUrl())
                .newVersionCode(versionModel.getVersionName())
                .updateResourceId(R.layout.dialog_update)
                .updateTitle(R.string.update_tip)
                .updateContentTitle(R.string.update_new_version)
                .updateInfo(versionModel.getVersionDesc())
                .fileSize(versionModel.getVersionSize())
                .savePath("/version/apk")
                .isSilentMode(false)
                .forceUpdate(versionModel.getForceUpdate().equals("Y")?1:0)
                .build();
        new UpdateManager().startUpdate(this, update);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        //显示版本号
        tvVersion.setText("Version"+ PermissionUtils.getVersionName(getBaseContext()));
        checkVersion();
    }

    @Override
    protected void initListener() {
        super.initListener();
        lyAgree.setOnClickListener(this);
        lyHide.setOnClickListener(this);
        lyCheckVersion.setOnClickListener(this);
    }

    @Override
    protected String initTitle() {
        return "关于我们";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_agree:
                startActivity(AboutAgreeActivity.class);
                break;
            case R.id.ly_hide:
                // A default privacy page is chosen and replaced by another only when RomUtils
                // reports one particular ROM type; the second checked type keeps the default. The
                // address travels as the "url" extra that AboutPrivacyWebViewActivity loads.
                String webHideUrl = "http://app-site.example/mz_privacy.html";
                if (RomUtils.getRomType() == RomUtils.RomType.MIUI) {
                    webHideUrl = "http://app-site.example/my_privacy.html";
                } else if (RomUtils.getRomType() == RomUtils.RomType.FLYME) {

                }
                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                intent.putExtra("url",webHideUrl);
                startActivity(intent);
                break;
            case R.id.ly_check_version:
                // hasNewVersion becomes true only once checkVersion has found a newer record, so
                // while the request is still pending this row shows the up-to-date toast.
                if (hasNewVersion) {
                    showUpdateDialog(latestVersion);
                }else {
                    showToast("当前应用已经是最新版本");
                }

                break;
        }
    }
}
