// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }

        public Builder customController(TTCustomController controller) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
