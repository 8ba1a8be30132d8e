// Stand-in for the Toutiao ad SDK's full-screen video ad; the adapters only keep it in a cache.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
