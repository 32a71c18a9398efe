// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

/** Privacy switches the SDK would ask; the stand-in never asks. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }

    public boolean isCanUsePhoneState() { return true; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUseAndroidId() { return true; }

    public boolean alist() { return true; }

    public String getDevOaid() { return null; }
}
