// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        /**
         * Every setting above is ignored and build gives an empty slot; Pangle's builder carries
         * them into the ad request.
         */
        public AdSlot build() { return new AdSlot(); }
    }
}
