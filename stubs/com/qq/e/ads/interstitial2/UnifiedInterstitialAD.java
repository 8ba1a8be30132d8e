// Stand-in for the GDT ad SDK's full-screen ad, with no ad service behind it: a load for a
// non-empty placement id succeeds at once, and a show plays one whole view as a user would see it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean showing;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
                                 UnifiedInterstitialADListener listener, Map<String, String> tags) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(5004, "no ad for an empty placement id"));
            return;
        }
        loaded = true;
        listener.onADReceive();
        listener.onVideoCached();
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = true;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClicked();
        close();
    }

    public void close() {
        if (showing) {
            showing = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
