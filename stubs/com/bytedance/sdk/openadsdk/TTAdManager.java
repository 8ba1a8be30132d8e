// Stand-in for the Toutiao ad SDK's manager, with no ad service behind it: its loader answers a
// non-empty code id with a new ad whose video is cached at once, and an empty one with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> {
            String codeId = adSlot.getCodeId();
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(40006, "no ad for an empty code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        };
    }
}
