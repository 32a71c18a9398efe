package com.lorberio.gpstoolkit.ads.config;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** Privacy switches handed to the ad SDK: its defaults. */
public class AdCustomController {
    /**
     * Overrides nothing, so every privacy switch keeps the SDK's default value.
     */
    public static TTCustomController create() {
        return new TTCustomController() {
        };
    }
}
