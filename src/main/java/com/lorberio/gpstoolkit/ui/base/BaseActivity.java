/*
 * Base activity that drives a fixed setup order: register with AppManager, let the subclass run
 * init, colour the status bar, set the layout inside or outside the shared title-bar frame, bind
 * views with ButterKnife, set the title and back navigation, then call initView, initData and
 * initListener. onDestroy undoes the registration and the binding. It also carries shared helpers
 * for toasts, server-call errors, the phone-state permission check and tab background colours.
 */
package com.lorberio.gpstoolkit.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.ScreenStateMonitor;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.model.Response;

/**
 * Base of every screen: runs init, builds the window (title bar and status bar unless a subclass
 * turns them off in init), binds the views, then initView, initData and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    protected TextView tvToolbarTitle;
    protected boolean isHaveStatusBar = true;
    protected boolean isHaveTitle = true;
    public LoadingPopupView loadingPopup;
    protected ScreenStateMonitor screenListener;

    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTAd;
    public long startTimeCsj;
    public boolean mHasShowDownloadActive;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // init runs before any window setup so a subclass can clear isHaveStatusBar or isHaveTitle
        // there.
        init(savedInstanceState);
        if (isHaveStatusBar) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.theme));
        }
        if (isHaveTitle) {
            setContentView(R.layout.activity_base);
            // The subclass layout is attached as a child of base_content inside the title-bar
            // frame.
            getLayoutInflater().inflate(setLayoutResourceID(), (ViewGroup) findViewById(R.id.base_content), true);
        } else {
            setContentView(setLayoutResourceID());
        }
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set. The toolbar fields stay null when there is no title bar, hence the null
        // checks below.
        unbinder = ButterKnife.bind(this);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(initTitle());
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        // Created before initView so subclasses can show it from any of the init hooks; onDestroy
        // and handleOkGoError dismiss it.
        loadingPopup = new XPopup.Builder(this).asLoading("加载中...");
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Releases in reverse of onCreate: dismiss the popup, clear the bindings, then drop the
        // activity from AppManager.
        loadingPopup.dismiss();
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected abstract int setLayoutResourceID();

    protected abstract String initTitle();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Shared error path of the server calls: closes the loading popup and tells the user.
     */
    public void handleOkGoError(Response<String> response) {
        loadingPopup.dismiss();
        // The toast shows the message of the exception carried by the failed response.
        showToast("网络请求失败：" + response.getException().getMessage());
    }

    public boolean permissionGrantedReadPhoneState() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Background colour by index: 0 home, 1 tools, 2 me theme colour.
     */
    protected void setBgColor(View v, int index) {
        // Any index other than 1 or 2, including negatives, falls back to the home colour.
        int resId = index == 1 ? R.color.theme_color_p2 : index == 2 ? R.color.theme_color_p3 : R.color.theme_color_p1;
        v.setBackgroundColor(ContextCompat.getColor(this, resId));
    }
}
