/*
 * Adapts the imported SDK's rewarded video ad to the WindVideoAdAdapter contract, keeping one ad
 * object and one ready flag per placement id. initializeSdk stores the context and creates the
 * maps, and loadAd then builds each ad with that context. Listener callbacks report load in two
 * stages (preload on load, load success on cache), clear readiness once shown and record the
 * reward in mIsComplete, which the close callback passes on. isReady and presentVideoAd also
 * reject ads that are expired or already shown.
 */
package com.sigmob.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.logger.SigmobLog;
import com.sigmob.sdk.common.Constants;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.HashMap;

public class GDTRewardVideoAdapter extends WindVideoAdAdapter {
    /**
     * Set only by initializeSdk; loadAd before it would build the ad with a null context and fail
     * on the null maps.
     */
    private Context mContext;
    private WindVideoAdConnector mWindVideoAdConnector;
    /**
     * A new loadAd overwrites the placement's entry without destroying the earlier ad; onADClose
     * removes the entry.
     */
    private HashMap<String, RewardVideoAD> placementIdRewardAdMap;
    private boolean isAdapterInitSuccess = false;
    /**
     * One flag shared by all placements: presentVideoAd clears it, onReward sets it and onADClose
     * reports it.
     */
    private boolean mIsComplete;
    /**
     * Per placement: false while loading, true after onADLoad, removed once shown.
     */
    private HashMap<String, Boolean> rewardVideoADReadyMap;
    private WindVideoAdAdapter adAdapter;


    @Override
    public void initWithWADVideoAdConnector(WindVideoAdConnector mClientAdConnector) {
        this.mWindVideoAdConnector = mClientAdConnector;
        // Lets the anonymous listener hand the adapter itself to the connector.
        adAdapter = this;
    }

    @Override
    public void initializeSdk(Context mContext, ADStrategy adStrategy) {
        this.mContext = mContext;

        this.placementIdRewardAdMap = new HashMap<String, RewardVideoAD>();
        this.rewardVideoADReadyMap = new HashMap<String, Boolean>();
        this.isAdapterInitSuccess = true;


    }


    @Override
    public void loadAd(WindAdRequest request, final ADStrategy adStrategy) throws IllegalArgumentException {

        String placementid = adStrategy.getPlacement_id();
        String appid = adStrategy.getAppId();

        // Only the ids sent to the SDK change; the maps stay keyed by the strategy's placement id.
        if (Constants.IS_MOCK) {
            appid = "YOUR_GDT_APP_ID";
            placementid = "YOUR_GDT_REWARD_PLACEMENT_ID";
        }

        RewardVideoAD rewardVideoAD = new RewardVideoAD(mContext, appid, placementid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

                // Readiness is set when the ad loads, before its video is cached, so isReady can
                // be true before load success is reported.
                GDTRewardVideoAdapter.this.rewardVideoADReadyMap.put(adStrategy.getPlacement_id(), true);

                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidPreLoadSuccessVideoAd(adAdapter, adStrategy);
                }
            }

            @Override
            public void onVideoCached() {

                // Full load success waits for the video cache, giving the connector a second stage
                // after preload.
                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidLoadAdSuccessVideoAd(adAdapter, adStrategy);
                }
            }

            @Override
            public void onADShow() {
                // Removing the flag on show makes later isReady and presentVideoAd calls fail
                // until the next loadAd.
                GDTRewardVideoAdapter.this.rewardVideoADReadyMap.remove(adStrategy.getPlacement_id());
            }

            @Override
            public void onADExpose() {
                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidStartPlayingVideoAd(adAdapter, adStrategy);
                }
            }

            @Override
            public void onReward() {
                // Marks the play as complete so onADClose reports it; without a reward the false
                // set by presentVideoAd stands.
                mIsComplete = true;
            }

            @Override
            public void onADClick() {
                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidAdClick(adAdapter, adStrategy);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidCloseVideoAd(adAdapter, mIsComplete, adStrategy);
                }
                // The ad is only unmapped here, not destroyed.
                GDTRewardVideoAdapter.this.placementIdRewardAdMap.remove(adStrategy.getPlacement_id());
            }

            @Override
            public void onError(AdError adError) {
                // An error after load counts as a play failure: flag true gives
                // adapterDidFailToPlayingVideoAd, false or absent gives
                // adapterDidFailToLoadVideoAd.
                Boolean beReady = rewardVideoADReadyMap.get(adStrategy.getPlacement_id());
                WindAdAdapterError error = new WindAdAdapterError(adError.getErrorCode(), adError.getErrorMsg());
                if (GDTRewardVideoAdapter.this.mWindVideoAdConnector != null) {
                    if (beReady != null && beReady) {
                        GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
                    } else {
                        GDTRewardVideoAdapter.this.mWindVideoAdConnector.adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
                    }
                }
            }
        }, false);
        // Registered with flag false before loadAD, so until a callback arrives isReady reports
        // false instead of finding nothing.
        this.placementIdRewardAdMap.put(adStrategy.getPlacement_id(), rewardVideoAD);
        this.rewardVideoADReadyMap.put(adStrategy.getPlacement_id(), false);
        rewardVideoAD.loadAD();

    }

    @Override
    public boolean isReady(ADStrategy adStrategy) throws IllegalArgumentException {
        // Starts optimistic once the flag is true, then each later check can turn it false;
        // exceptions are logged and give false.
        boolean beReady = false;
        try {
            RewardVideoAD rewardedAd = this.placementIdRewardAdMap.get(adStrategy.getPlacement_id());
            Boolean readyFlag = this.rewardVideoADReadyMap.get(adStrategy.getPlacement_id());
            if (readyFlag != null && readyFlag) {
                beReady = true;
                if (rewardedAd == null) {
                    beReady = false;
                    SigmobLog.e("GDT isReady false rewaredAd is null ");
                } else {
                    // Expiry is checked before hasShown; either makes the ad not ready even though
                    // its flag is still true.
                    if (isAdExpired(rewardedAd.getExpireTimestamp())) {
                        beReady = false;
                        SigmobLog.e("GDT isReady false ad is Expire  ");
                    } else if (rewardedAd.hasShown()) {
                        beReady = false;
                        SigmobLog.e("GDT isReady false ad is hasShown  ");
                    }

                }
            } else {
                SigmobLog.e("GDT isReady false ");
            }
        } catch (Throwable throwable) {
            SigmobLog.e("GDT isReady error", throwable);
        }
        return beReady;
    }

    private boolean isAdExpired(long expireTimestamp) {
        // Compares against elapsedRealtime, so the timestamp is read as milliseconds on that
        // clock, with one second of margin: expiry at 50000 and a clock of 49000 gives 49000 >=
        // 49000, so expired.
        return SystemClock.elapsedRealtime() >= expireTimestamp - 1000;
    }


    @Override
    public void presentVideoAd(Activity mActivity, final ADStrategy adStrategy) throws IllegalArgumentException {

        RewardVideoAD rewardedAd = this.placementIdRewardAdMap.get(adStrategy.getPlacement_id());
        Boolean readyFlag = this.rewardVideoADReadyMap.get(adStrategy.getPlacement_id());
        // Ready flag and mapped ad come first, then hasShown, then expiry; only an ad passing all
        // three is shown.
        if (readyFlag != null && readyFlag && rewardedAd != null) {
            // Cleared before every attempt, so a failed show leaves the completion value false for
            // this play.
            mIsComplete = false;
            if (rewardedAd.hasShown()) {
                if (mWindVideoAdConnector != null) {
                    WindAdAdapterError error = new WindAdAdapterError(0, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                    this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
                }
            } else if (this.isAdExpired(rewardedAd.getExpireTimestamp())) {

                if (mWindVideoAdConnector != null) {
                    WindAdAdapterError error = new WindAdAdapterError(0, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
                }
            } else {
                rewardedAd.showAD();
            }
        } else {
            // Reached when loading never finished, the ad was already shown, or reset ran, all
            // giving the same code-0 failure.
            if (mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, "成功加载广告后再进行广告展示！");
                this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
            }
        }
    }


    @Override
    public void reset() {
        // Drops references only; mapped ads are not destroyed.
        this.placementIdRewardAdMap.clear();
        this.rewardVideoADReadyMap.clear();
    }


    /**
     * The activity lifecycle hooks below are all empty; the ad is shown without per-activity
     * handling.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public boolean isInit() {
        // True once initializeSdk has run.
        return isAdapterInitSuccess;
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }


    @Override
    public void onPause(Activity activity) {

    }


    @Override
    public void onDestroy(Activity activity) {

    }
}
