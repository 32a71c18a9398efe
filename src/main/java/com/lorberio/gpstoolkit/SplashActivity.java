/*
 * Launch screen that redirects to another activity, asks for agreement, or shows a splash ad or
 * static image before opening MainActivity. initData branches first on locationSharingEnabled,
 * then on the stored agreement flag. onAgreed starts the ad SDKs, saves the flag and continues
 * into loadSplashAd, which picks an ad request or a one-second image based on FeatureGate and
 * defaultEnabled. Setting forceGoMain in onStop makes the next onResume enter main for users who
 * have agreed, for instance after returning from an ad.
 */
package com.lorberio.gpstoolkit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.ads.AdManager;
import com.lorberio.gpstoolkit.advert.SplashClickEyeManager;
import com.lorberio.gpstoolkit.ads.config.AdCustomController;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.startup.AdInitializer;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.BitmapUtils;
import com.lorberio.gpstoolkit.ads.SplashAdUtil;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.me.AboutAgreeActivity;
import com.lorberio.gpstoolkit.ui.view.AgreePop;

/**
 * 启动页 无菜单栏 无状态栏
 * activity_splash
 */

public class SplashActivity extends BaseActivity implements AgreePop.OnPopSaveListener {

    // 盛放广告的容器，加载出广告后才显示出来。
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    // 开屏广告相关容器
    @BindView(R.id.splash_half_size_layout)
    LinearLayout mSplashHalfSizeLayout;

    // 开屏广告相关容器
    @BindView(R.id.splash_splash_container)
    FrameLayout mSplashSplashContainer;

    // 启动时的背景图
    @BindView(R.id.splash_holder)
    ImageView splashHolder;

    private TTAdNative adNative;
    private boolean agreed = false;
    // 是否强制跳转
    private boolean forceGoMain;
    /**
     * mainHandler is bound to the main looper, and onDestroy clears its callbacks and messages.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the creating thread's looper; it posts goMainRunnable for the static-image path.
     */
    private Handler delayHandler = new Handler();

    private static boolean splashAdShown = false;
    private SplashAdUtil.SplashClickEyeCallback adSplashListener;
    private SplashClickEyeManager clickEyeManager;

    /**
     * 跳转主页的runnable
     */
    Runnable goMainRunnable = new Runnable() {

        @Override
        public void run() {
            AppLog.logDebug("SplashActivity", "Runnable--->跳转");
            startActivity(MainActivity.class);
            AppManager.getInstance().finishAllActivity();
        }
    };

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 无title
        isHaveTitle = false;
        // 无状态栏
        isHaveStatusBar = false;
    }

    @Override
    protected String initTitle() {
        return "";
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        super.initData();
        // Checked before any image or ad work; the return stops initData here for the redirect.
        if(AppConstants.locationSharingEnabled){
            startActivity(AppConstants.eletextActivityClass);
            finish();
            return;
        }

        // 加载启动背景图
        try {
            // On failure the error is only printed and the holder keeps whatever the layout
            // provides.
            Bitmap bitmap = BitmapUtils.loadBitmap(this, R.drawable.splash_holder);
            splashHolder.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new user sees the agreement popup, and the ad path is reached only through onAgreed.
        if (!AppSettings.getInstance(GpsApplication.getAppContext()).getIsAgree()) {
            showAgreementPopup();
        } else {
            loadSplashAd();
        }


    }

    private void loadSplashAd() {
        // Activated and in period with defaultEnabled false gives an ad. Activated but expired, or
        // with defaultEnabled true, gives the image. Not activated always gives an ad.
        if(FeatureGate.isActivated()){
            if(FeatureGate.isWithinValidPeriod() && !AppConstants.defaultEnabled){
                requestSplashAd();
            }else{
                showSplashImage();
            }
        }else{
            requestSplashAd();
        }
    }

    private void showSplashImage() {
        // Hides the ad container so only the holder image shows during the one-second wait.
        mSplashContainer.setVisibility(View.GONE);
        splashHolder.setVisibility(View.VISIBLE);
        // 加载启动背景图
        try {
            Bitmap bitmap = BitmapUtils.loadBitmap(this, R.drawable.splash_holder);
            splashHolder.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 1000 ms, goMainRunnable opens MainActivity and finishes the tracked activities.
        delayHandler.postDelayed(goMainRunnable, 1000);
    }

    private void requestSplashAd() {
        // A fresh ad loader is created per request and passed with all the containers to
        // SplashAdUtil, which fills the ad and moves on to main.
        adNative = AdManager.getInstance().createAdNative(this);
        SplashAdUtil.loadSplash(getBaseActivity(), mSplashContainer, adNative, adSplashListener, clickEyeManager,
                mSplashHalfSizeLayout, mSplashSplashContainer, true, splashHolder);
    }

    private void showAgreementPopup() {
        AgreePop agreePop = new AgreePop(getBaseActivity());
        agreePop.setOnPopSaveListener(this);
        // Back, drag and outside taps cannot dismiss the popup, so it closes only through its own
        // buttons.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(agreePop).show();
    }


    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_about_agree:  // 用户协议
                startActivity(AboutAgreeActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home is consumed by returning true, while Back and all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onAgreed() {
        // Repeats the ad setup GpsApplication runs for users who have already agreed, then saves
        // the flag so later launches skip the popup.
        new AdInitializer().init(getApplicationContext());
        AppSettings.getInstance(GpsApplication.getAppContext()).setIsAgree(true);
        agreed = true;
        AdManager.init(this);
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(AppConstants.partnerIdOne)
                .customController(AdCustomController.create())
                .build());
        // Continues the same path an already-agreed launch takes from initData.
        loadSplashAd();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen left the foreground, for example while an ad's landing page is
        // open.
        forceGoMain = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires the agreement flag, so stopping while the popup is still open does not skip it.
        if (AppSettings.getInstance(GpsApplication.getAppContext()).getIsAgree() && forceGoMain) {
            AppLog.logDebug("SplashActivity", "mForceGoMain--->跳转");
            SplashAdUtil.enterMain(getBaseActivity(), splashAdShown, mSplashContainer, true);
        }
    }
}
