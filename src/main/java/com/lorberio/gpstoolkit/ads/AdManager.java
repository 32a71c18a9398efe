package com.lorberio.gpstoolkit.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder of the ad SDK's manager, which creates the ad loaders.
 */
public class AdManager {

    /** Called after consent, right before the SDK itself is started with TTAdSdk.init. */
    public static void init(Context context) {
    }

    /**
     * Nothing is cached here; each call asks the SDK for its manager again.
     */
    public static TTAdManager getInstance() {
        return TTAdSdk.getAdManager();
    }
}
