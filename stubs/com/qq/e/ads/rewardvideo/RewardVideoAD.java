// Stand-in for the GDT ad SDK's reward video ad, with no ad service behind it: a load for a
// non-empty placement id succeeds at once and stays valid for a while, and a show plays one
// whole view, reward included, as a user would see it.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            listener.onError(new AdError(5004, "no ad for an empty placement id"));
            return;
        }
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        shown = false;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onADClick();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
