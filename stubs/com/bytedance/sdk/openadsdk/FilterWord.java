// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk, not served by the registry): plain stand-in, no ad ever loads.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
