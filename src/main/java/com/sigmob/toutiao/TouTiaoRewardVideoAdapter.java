/*
 * Connects the Sigmob reward-video adapter interface to the Toutiao reward video SDK.
 * initializeSdk hands setup to the shared ToutiaoAdapterProxy. loadAd builds an AdSlot and
 * requests an ad; once the video is cached, its listener stores the ad in the proxy under the
 * placement id and reports success to the connector. isReady checks that stored slot, and
 * presentVideoAd takes the ad, clears the slot and shows it on the UI thread. Playback events come
 * back through the ad's interaction listener to the connector, and mIsComplete carries whether the
 * video finished into the close report.
 */
package com.sigmob.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sigmob.logger.SigmobLog;
import com.sigmob.sdk.common.Constants;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

public class TouTiaoRewardVideoAdapter extends WindVideoAdAdapter {
    /**
     * Set to this instance in initWithWADVideoAdConnector and passed as the reporting adapter in
     * every connector callback, so it is null until that method has run.
     */
    private WindVideoAdAdapter adAdapter;
    /**
     * Each callback checks this for null before use, so events that arrive before a connector is
     * set are dropped without error.
     */
    private WindVideoAdConnector mWindVideoAdConnector;
    private Context mContext;
    /**
     * Reset to false just before a show and set to true only by onVideoComplete; its value at
     * close tells the connector whether the video played through.
     */
    private boolean mIsComplete;

    public TouTiaoRewardVideoAdapter() {
    }

    /**
     * Must be called before loading, because it stores both the connector and the adapter
     * reference that the callbacks report through.
     */
    @Override
    public void initWithWADVideoAdConnector(WindVideoAdConnector connector) {
        mWindVideoAdConnector = connector;
        adAdapter = this;
    }

    private WindVideoAdConnector getWindVideoAdConnector() {
        return mWindVideoAdConnector;
    }

    @Override
    public void initializeSdk(Context context, ADStrategy adStrategy) {
        this.mContext = context;
        // Any Throwable, including errors, is only logged here; the proxy then stays
        // uninitialized, so isInit returns false.
        try {
            ToutiaoAdapterProxy.getInstance()
                    .initializeSdk(context, adStrategy.getAppId(), adStrategy.getAppKey(), getWindVideoAdConnector(), adAdapter);
        } catch (Throwable e) {
            SigmobLog.e("init toutiao faild : " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void loadAd(WindAdRequest windAdRequest, final ADStrategy adStrategy) throws IllegalArgumentException {
        String placement_id = adStrategy.getPlacement_id();
        // In mock mode a fixed code id replaces the placement id; isReady and presentVideoAd apply
        // the same substitution, so all three use the same proxy map key.
        if (Constants.IS_MOCK) {
            placement_id = "901121430";
        }
        // Final copy so the listener callbacks can capture it as both the map key and part of
        // their error text.
        final String finalCodeId = placement_id;
        final TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            // Holds the ad from onRewardVideoAdLoad until onRewardVideoCached stores it; if
            // caching is reported while this is still null, nothing is stored or reported.
            TTRewardVideoAd adObject;

            @Override
            public void onError(int code, String message) {
                if (getWindVideoAdConnector() != null) {
                    // The code id is appended to the SDK message, so a message "timeout" for code
                    // id "123" becomes "timeout codeId 123".
                    WindAdAdapterError error = new WindAdAdapterError(code, message + " codeId " + finalCodeId);
                    getWindVideoAdConnector().adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // the ad counts as loaded only once its video is cached
                if (adObject != null) {
                    ToutiaoAdapterProxy.getInstance().addRewardedAd(finalCodeId, adObject);
                    if (getWindVideoAdConnector() != null) {
                        getWindVideoAdConnector().adapterDidLoadAdSuccessVideoAd(adAdapter, adStrategy);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                adObject = ad;
                // Attached at load time, so every event from this ad reports with the adStrategy
                // of the load that produced it.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (getWindVideoAdConnector() != null) {
                            getWindVideoAdConnector().adapterDidStartPlayingVideoAd(adAdapter, adStrategy);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (getWindVideoAdConnector() != null) {
                            getWindVideoAdConnector().adapterDidAdClick(adAdapter, adStrategy);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (getWindVideoAdConnector() != null) {
                            getWindVideoAdConnector().adapterDidCloseVideoAd(adAdapter, mIsComplete, adStrategy);
                        }

                        // Clears the slot so isReady turns false once the ad is closed, unless a
                        // newer ad has been cached there since.
                        if (ToutiaoAdapterProxy.getInstance().getRewardedAd(finalCodeId) == ad) {
                            ToutiaoAdapterProxy.getInstance().addRewardedAd(finalCodeId, null);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Only place the flag turns true; presentVideoAd clears it before each
                        // show.
                        mIsComplete = true;
                    }

                    @Override
                    public void onVideoError() {
                        if (getWindVideoAdConnector() != null) {
                            // Code 0 is used because this SDK callback supplies no error code.
                            WindAdAdapterError error = new WindAdAdapterError(0, "toutiao show Ad error codeId " + finalCodeId);
                            getWindVideoAdConnector().adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Download progress events from the ad are received but ignored.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        };
        // Still null if the proxy was never initialized; the helper's request then throws, which
        // it catches and reports as a load failure.
        TTAdNative mTTAdNative = ToutiaoAdapterProxy.getInstance().getTTAdNative();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(placement_id)
                .setSupportDeepLink(true)
                .setUserID("");
        // An absent, empty or "0" templateType sets a 500 by 500 express size; any other value,
        // such as "1", leaves the size unset.
        Object templateType = adStrategy.getOptions().get("templateType");
        if (templateType == null || templateType.equals("") || templateType.equals("0")) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        final AdSlot adSlot = builder.build();
        // With no current activity the request runs on the calling thread; otherwise it is posted
        // to that activity's UI thread.
        if (WindAds.sharedAds().getActivity() == null) {
            if (adSlot != null) {
                loadAd(mTTAdNative, adSlot, rewardVideoAdListener, adStrategy);
            } else {
                if (getWindVideoAdConnector() != null) {
                    WindAdAdapterError e = new WindAdAdapterError(0, "toutiao load asSlot is null");
                    getWindVideoAdConnector().adapterDidFailToLoadVideoAd(adAdapter, e, adStrategy);
                }
            }
        } else {
            // This catch covers only posting the runnable; failures inside the request itself are
            // handled by the helper.
            try {
                WindAds.sharedAds().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(mTTAdNative, adSlot, rewardVideoAdListener, adStrategy);
                    }
                });
            } catch (Throwable e) {
                SigmobLog.e("toutiao load ", e);
                if (getWindVideoAdConnector() != null) {
                    WindAdAdapterError error = new WindAdAdapterError(0,
                            e.getMessage());
                    getWindVideoAdConnector().adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
                }
            }
        }
    }

    /**
     * Turns any Throwable from the SDK request into a failed-load callback with code 0 and the
     * exception's message.
     */
    public void loadAd(TTAdNative mTTAdNative, AdSlot adSlot, TTAdNative.RewardVideoAdListener rewardVideoAdListener, final ADStrategy adStrategy) {
        try {
            mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
        } catch (Throwable e) {
            SigmobLog.e("toutiao load ", e);
            if (getWindVideoAdConnector() != null) {
                WindAdAdapterError error = new WindAdAdapterError(0,
                        e.getMessage());
                getWindVideoAdConnector().adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
            }
        }
    }

    /**
     * Ready means the proxy slot for this placement holds an ad, that is, one that has been cached
     * and not yet shown or closed; any exception while reading yields false.
     */
    @Override
    public boolean isReady(ADStrategy adStrategy) throws IllegalArgumentException {
        String placement_id = adStrategy.getPlacement_id();
        if (Constants.IS_MOCK) {
            placement_id = "901121430";
        }
        boolean ready = false;
        try {
            ready = ToutiaoAdapterProxy.getInstance().getRewardedAd(placement_id) != null;
        } catch (Throwable e) {
            SigmobLog.e("rewardedAd isReady", e);
        }
        return ready;
    }

    /**
     * Failures thrown by the SDK during show are reported as playback failures, not load failures.
     */
    public void showAd(TTRewardVideoAd rewardedAd, Activity activity, final ADStrategy adStrategy) {
        try {
            rewardedAd.showRewardVideoAd(activity);
        } catch (Throwable e) {
            SigmobLog.e("toutiao show ", e);
            if (getWindVideoAdConnector() != null) {
                WindAdAdapterError error = new WindAdAdapterError(0,
                        e.getMessage());
                getWindVideoAdConnector().adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
            }
        }
    }

    @Override
    public void presentVideoAd(final Activity activity, final ADStrategy adStrategy) throws IllegalArgumentException {
        String placement_id = adStrategy.getPlacement_id();
        if (Constants.IS_MOCK) {
            placement_id = "901121430";
        }
        final String finalCodeId = placement_id;
        // Read before the slot is cleared below, so the posted runnable still shows this exact ad.
        final TTRewardVideoAd rewardedAd = ToutiaoAdapterProxy.getInstance().getRewardedAd(finalCodeId);
        if (rewardedAd != null) {
            // Reset before showing, so the close report reflects only this show.
            mIsComplete = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(rewardedAd, activity, adStrategy);
                }
            });
            // Cleared right after posting, so isReady turns false while the ad plays and a cached
            // ad is shown at most once.
            ToutiaoAdapterProxy.getInstance().addRewardedAd(finalCodeId, null);
        } else {
            // Without a cached ad, presenting fails at once with code 0 and a fixed message, and
            // nothing is shown.
            if (getWindVideoAdConnector() != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, "成功加载广告后再进行广告展示！");
                getWindVideoAdConnector().adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
            }
        }
    }

    /**
     * Delegates to the proxy, which also requires the SDK's ad manager to be non-null.
     */
    @Override
    public boolean isInit() {
        return ToutiaoAdapterProxy.getInstance().isInited();
    }

}
