package com.lorberio.gpstoolkit.advert;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * In-app splash card after a splash ad. This build shows no card: a bound splash starts and ends
 * at once, so the caller goes on to the main page.
 */
public class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    /**
     * Always false, since no card is ever shown.
     */
    public boolean isSplashShowing() {
        return false;
    }

    /**
     * Both callbacks run synchronously inside this call, so the caller must be ready to finish
     * before it returns.
     */
    public void bindSplashView(Activity activity, CSJSplashAd splashAd, View splashView, SplashFinishCallback callback) {
        callback.onStart();
        callback.onSplashFinish();
    }

    public interface SplashFinishCallback {
        void onStart();

        void onSplashFinish();
    }
}
