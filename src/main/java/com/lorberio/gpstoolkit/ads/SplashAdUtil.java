/*
 * Runs the splash-ad screen: it requests a splash ad, shows it in one of two containers, and
 * leaves the splash Activity for MainActivity when the ad closes, fails, or no callback arrives in
 * time. loadSplash starts requestSplashAd and posts a 3500 ms fallback on a static Handler. The
 * load callbacks set the static adHandled flag so that the fallback skips its jump. After a
 * successful render, SplashAdListener handles the close, a SplashManager callback handles the
 * finish, and SplashClickEyeCallback works with the SplashClickEyeManager singleton, whose ready
 * flag decides whether enterMain and finishSplash may close the Activity.
 */
package com.lorberio.gpstoolkit.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.advert.AdSizeHelper;
import com.lorberio.gpstoolkit.advert.SplashClickEyeManager;
import com.lorberio.gpstoolkit.advert.SplashManager;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 开屏广告加载与回调工具类
 * 封装穿山甲开屏广告的加载请求、超时兜底、跳过/点击眼逻辑
 */
public class SplashAdUtil {

    /**
     * Holds the most recently rendered splash ad, assigned in onSplashRenderSuccess.
     */
    static CSJSplashAd splashAd;
    private static String codeId = AppConstants.partnerIdTwo;  //开屏式广告代码位 ID
    private static boolean finishOnClose = false;

    /**
     * While false, the ad is shown in the main container and the second layout is hidden.
     */
    private static boolean showInSecondLayout = false;  //是否在下方布局中展示开屏广告

    /**
     * This one flag is passed as shouldCloseClickEye to enterMain, as isExpress to
     * SplashAdListener and as isFinish to setupClickEye. While it is false, showClickEye returns
     * before showing anything, and closing never waits for a ready click eye.
     */
    private static boolean jumpToMain = false;  //是否启用点击眼处理
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so the timeout task runs on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Set by the load-fail, render-fail and render-success callbacks and read by the timeout task.
     * Once it is true, the fallback jump is skipped.
     */
    private static boolean adHandled = false;

    /**
     * 关闭开屏页面，按需跳转主页面。
     *
     * @param activity             当前 Activity
     * @param shouldCloseClickEye  true 时若点击眼仍可展示则不关闭，否则清理点击眼
     * @param container            开屏展示容器
     * @param showTransformAfterClose 是否启动主页面
     */
    public static void enterMain(BaseActivity activity, boolean shouldCloseClickEye, FrameLayout container, boolean showTransformAfterClose) {

        // Nothing happens while SplashManager reports the splash as showing. The Activity stays
        // open and the container is kept.
        if(SplashManager.getInstance().isSplashShowing()){
            return;
        }
        boolean stillShowingBall = SplashClickEyeManager.getInstance().isClickEyeReady();
        // When the caller asks for click-eye handling and the click eye is ready, the Activity is
        // left open. Otherwise the click-eye state is cleared before leaving.
        if (shouldCloseClickEye) {
            if (stillShowingBall) {
                return;
            }
            SplashClickEyeManager.getInstance().clearClickEye();   //释放点击眼资源
        }
        // When the flag is false, the Activity only finishes without starting MainActivity.
        if (showTransformAfterClose) {  //是否跳转主页面
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        if (container != null) {
            container.removeAllViews();
        }
        //销毁当前页面
        activity.finish();
    }

    /**
     * 请求并加载开屏广告，同时注册超时兜底逻辑（若 3500ms 内无回调则强制进入主页）。
     */
    public static void loadSplash(BaseActivity activity, FrameLayout container, TTAdNative adNativeLoader, SplashClickEyeCallback splashClickEyeCallback, SplashClickEyeManager clickEyeManager, LinearLayout llSecondFrame, FrameLayout flSecondFrame, boolean showTransformAfterClose, ImageView ivShow) {
        // The request is sent before the timeout is posted. The task checks adHandled only when it
        // fires, so a callback arriving within 3500 ms cancels the fallback jump.
        requestSplashAd(activity, container, adNativeLoader, splashClickEyeCallback, clickEyeManager, llSecondFrame, flSecondFrame, showTransformAfterClose, ivShow);
        Runnable task = () -> {
            if (!adHandled) {
                AppLog.logDebug("AdvertSplashUtil", "没有回调直接进入主页面--->跳转");
                enterMain(activity, jumpToMain, container, showTransformAfterClose);
            }
        };
        // 3500 ms is the same timeout that requestSplashAd passes to loadSplashAd.
        handler.postDelayed(task, 3500);  //超时未收到广告回调时直接跳转
    }

    /**
     * 设置点击眼监听并绑定点击眼视图。
     */
    private static void setupClickEye(BaseActivity activity, FrameLayout container, boolean isFinish, SplashClickEyeCallback splashClickEyeCallback, SplashClickEyeManager clickEyeManager, CSJSplashAd splashAd, View splashView) {
        // Both the ad and its view are required to bind a click eye. If either is null, no
        // click-eye listener is set.
        if (splashAd == null) {
            return;
        }
        if (splashView == null) {
            return;
        }
        //设置点击眼回调，用于控制点击眼的展示和隐藏
        SplashClickEyeCallback splashClickEyeListener = new SplashClickEyeCallback(activity, splashAd, container, splashView, isFinish);
        // The listener is built here from isFinish, so its close and show behaviour follows
        // jumpToMain.
        splashAd.setSplashClickEyeListener(splashClickEyeListener);

        //把控件作为点击眼的view
        SplashClickEyeManager.getInstance().bindClickEye(splashAd, splashView, activity.getWindow().getDecorView());
    }

    /**
     * 请求开屏广告并注册回调，成功后选择展示容器。
     */
    private static void requestSplashAd(BaseActivity activity, FrameLayout container, TTAdNative adNativeLoader, SplashClickEyeCallback splashClickEyeCallback, SplashClickEyeManager clickEyeManager, LinearLayout llSecondFrame, FrameLayout flSecondFrame, boolean showTransformAfterClose, ImageView ivShow) {
        // The ready flag is reset before every request, so click-eye state from an earlier ad
        // cannot hold enterMain or finishSplash open.
        SplashClickEyeManager.getInstance().setClickEyeReady(false);   //点击眼默认不可展示
        float expressViewWidth = AdSizeHelper.getExpressWidth(activity);
        int picAcceptedWidth = AdSizeHelper.getImageWidth(activity);
        int picAcceptedHeight = AdSizeHelper.getImageHeight(activity);
        // The express height is computed from the accepted image height, so the two sizes stay
        // related.
        float expressViewHeight = AdSizeHelper.getExpressHeight(activity, picAcceptedHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(picAcceptedWidth, picAcceptedHeight)
                .build();
        // The listener captures the jumpToMain and showTransformAfterClose values as they are at
        // request time.
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(activity, jumpToMain, showTransformAfterClose);

        // The trailing 3500 is the SDK load timeout, matching the Handler fallback in loadSplash.
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown on load success. Display waits for onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // adHandled is set before enterMain, so the pending timeout task will not attempt
                // a second jump.
                adHandled = true;
                AppLog.logError("AdvertSplashUtil", "onSplashLoadFail--->跳转," + error.getMsg());
                enterMain(activity, jumpToMain, container, showTransformAfterClose);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                adHandled = true;
                AppLog.logError("AdvertSplashUtil", "onSplashRenderFail--->跳转," + error.getMsg());
                enterMain(activity, jumpToMain, container, showTransformAfterClose);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad returns without setting adHandled, so the timeout task still jumps
                // after 3500 ms.
                if (ad == null) {
                    return;
                }
                AppLog.logInfo("AdvertSplashUtil", "onSplashRenderSuccess--->广告加载成功");
                // The placeholder image is swapped for the container only when the caller supplied
                // one.
                if (ivShow != null) {
                    ivShow.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
                adHandled = true;
                splashAd = ad;
                if (showInSecondLayout) {
                    llSecondFrame.setVisibility(View.VISIBLE);
                    splashAd.showSplashView(flSecondFrame);
                    container.setVisibility(View.GONE);
                } else {
                    splashAd.showSplashView(container);
                    llSecondFrame.setVisibility(View.GONE);
                }
                // The close listener is attached after the view is shown, so a close always runs
                // finishSplash with the request-time flags.
                splashAd.setSplashAdListener(listener);
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    splashAd.setDownloadListener(downloadListener);
                }
                // SplashManager's finish callback always starts MainActivity, whatever
                // showTransformAfterClose was, then clears the container and finishes.
                SplashManager.getInstance().bindSplashView(activity, splashAd, splashAd.getSplashView(), new SplashManager.SplashFinishCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSplashFinish() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        if (container != null) {
                            container.removeAllViews();
                        }
                        activity.finish();
                    }
                });

                // The same splash view that was shown is reused as the click-eye view.
                View splashView = ad.getSplashView();
                //设置点击眼回调
                setupClickEye(activity, container, jumpToMain, splashClickEyeCallback, clickEyeManager, splashAd, splashView);


            }
        }, 3500);
    }

    /**
     * Download callbacks here only log. The instance flag below limits the active-download log to
     * once per listener.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean mHasShowDownloadActive = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
                Log.d("AdvertSplashUtil", "下载中...");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("AdvertSplashUtil", "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("AdvertSplashUtil", "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("AdvertSplashUtil", "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("AdvertSplashUtil", "安装完成...");
        }
    }

    /**
     * Handles the ad-close event. The Activity is held weakly so that a pending ad callback does
     * not keep a finished Activity alive.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        public WeakReference<Activity> activityRef; //广告展示的宿主 Activity（弱引用，避免泄漏）
        private boolean mIsExpress;
        boolean goToMain;

        /**
         * 构造开屏广告监听器。
         *
         * @param activity         广告展示的宿主 Activity
         * @param isExpress        关闭时是否检查并清理点击眼
         * @param showTransformAfterClose 是否在广告关闭后跳转主页
         */
        public SplashAdListener(Activity activity, boolean isExpress, boolean showTransformAfterClose) {
            activityRef = new WeakReference<>(activity);
            this.mIsExpress = isExpress;
            this.goToMain = showTransformAfterClose;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d("AdvertSplashUtil", "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d("AdvertSplashUtil", "onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Uses the flags captured in the constructor, not the current static values.
            finishSplash(mIsExpress,goToMain);
        }

        /**
         * 根据点击眼状态决定是否结束开屏，按需跳转主页并结束 Activity。
         */
        private void finishSplash(boolean isExpress,boolean goToMain) {
            // If the Activity has already been collected, the close is ignored.
            if (activityRef.get() == null) {
                return;
            }
            if(SplashManager.getInstance().isSplashShowing()){
                return;
            }
            // Applies the same click-eye rule as enterMain, but does not clear the container
            // before finishing.
            boolean stillShowingBall = SplashClickEyeManager.getInstance().isClickEyeReady();
            if (isExpress) {
                if (stillShowingBall) {
                    return;
                }
                SplashClickEyeManager.getInstance().clearClickEye();//释放点击眼资源
            }
            if (goToMain) {
                Intent intent = new Intent(activityRef.get(), MainActivity.class);
                activityRef.get().startActivity(intent);
            }
            // The Activity finishes whether or not MainActivity was started.
            activityRef.get().finish();
        }
    }

    /**
     * Shows the ad's click eye and ends the splash Activity when the click eye closes, both gated
     * by finishOnEyeClose.
     */
    public static class SplashClickEyeCallback implements CSJSplashAd.SplashClickEyeListener {

        /**
         * Set from jumpToMain through setupClickEye. While false, the click eye is never shown and
         * its close never finishes the Activity.
         */
        private boolean finishOnEyeClose = false; //是否启用点击眼展示及关闭时结束页面

        /**
         * A soft reference lets the Activity be reclaimed under memory pressure. Every use checks
         * it for null first.
         */
        private SoftReference<Activity> activityRef; //广告宿主 Activity 的软引用
        private CSJSplashAd splashAd; //开屏广告对象
        private ViewGroup container; //开屏广告的容器视图
        private View splashView; //开屏广告在页面中的主视图

        public SplashClickEyeCallback(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean isFinish) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.splashView = splashView;
            this.finishOnEyeClose = isFinish;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ");
            // The ready flag is set before the guards in showClickEye, so enterMain and
            // finishSplash with click-eye handling return early from now on, even if nothing is
            // shown.
            SplashClickEyeManager.getInstance().setClickEyeReady(true);  //点击眼可以显示
            showClickEye(splashAd);
        }

        /**
         * 展示点击眼视图。
         */
        private void showClickEye(CSJSplashAd splashAd) {

            if (activityRef.get() == null) {
                return;
            }
            if (splashAd == null) {
                return;
            }
            if (container == null) {
                return;
            }
            if (!finishOnEyeClose) {
                return;
            }
            // Once the manager reports the click-eye view as shown, the ad draws its own click-eye
            // view into the container and the manager's state is cleared.
            SplashClickEyeManager.getInstance().showClickEyeView(splashView, container, new SplashClickEyeManager.ClickEyeCallback() {
                @Override
                public void onClickEyeHidden(int type) {
                }

                @Override
                public void onClickEyeShown() {
                    splashAd.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().clearClickEye();
                }
            });

        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            boolean stillShowingBall = clickEyeManager.isClickEyeReady();
            // The Activity finishes only if click-eye handling is on and the ready flag is still
            // set. The state is cleared either way.
            if (finishOnEyeClose && stillShowingBall) {
                finishActivity();
            }
            clickEyeManager.clearClickEye();   //释放点击眼资源
        }

        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击");

        }

    }
}
