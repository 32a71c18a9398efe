package com.lorberio.gpstoolkit.advert;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * State of the splash ad's "click-eye" (the small view a splash ad may shrink into).
 */
public class SplashClickEyeManager {
    /**
     * One shared, eagerly created instance, so its state lives as long as the process.
     */
    private static final SplashClickEyeManager instance = new SplashClickEyeManager();
    private boolean clickEyeReady;
    private CSJSplashAd splashAd;
    private View splashView;

    public static SplashClickEyeManager getInstance() {
        return instance;
    }

    public void setClickEyeReady(boolean clickEyeReady) {
        this.clickEyeReady = clickEyeReady;
    }

    public boolean isClickEyeReady() {
        return clickEyeReady;
    }

    /**
     * Keeps the ad and its view until clearClickEye; clickEyeReady is left unchanged.
     */
    public void bindClickEye(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
    }

    /**
     * Resets everything, so a later splash starts not ready and unbound.
     */
    public void clearClickEye() {
        clickEyeReady = false;
        splashAd = null;
        splashView = null;
    }

    /** Shows the click-eye at once when a splash ad is bound. */
    public void showClickEyeView(View splashView, ViewGroup container, ClickEyeCallback callback) {
        // With no bound ad, neither callback method is called.
        if (splashAd != null) {
            callback.onClickEyeShown();
        }
    }

    public interface ClickEyeCallback {
        void onClickEyeShown();

        void onClickEyeHidden(int type);
    }
}
