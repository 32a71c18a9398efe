// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** init succeeds; the manager's loaders answer every request with "no ad" (see TTAdManager). */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Ignores both arguments, unlike the real SDK.
     */
    public static boolean init(Context context, TTAdConfig config) { return true; }

    public static TTAdManager getAdManager() { return MANAGER; }
}
