/*
 * Adapts the imported SDK's full-screen interstitial ad to the WindVideoAdAdapter contract,
 * keeping one ad object and one ready flag per placement id. initWithWADVideoAdConnector must run
 * first to set the connector, and initializeSdk must run before the other methods because it
 * creates both maps. loadAd builds a new ad per placement, and its listener updates the ready flag
 * and forwards each event to the connector. isReady and presentVideoAd read both maps, while reset
 * clears them.
 */
package com.sigmob.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.logger.SigmobLog;
import com.sigmob.sdk.common.Constants;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdAdapterError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.HashMap;

public class GDTFullScreenVideoAdapter extends WindVideoAdAdapter {
    /**
     * Receives every load, play, click and close event; each use is null-checked, so events are
     * dropped while it is unset.
     */
    private WindVideoAdConnector mWindVideoAdConnector;
    /**
     * Holds at most one ad per placement id: loadAd destroys and replaces an earlier entry, and
     * onADClosed removes and destroys it.
     */
    private HashMap<String, UnifiedInterstitialAD> placementIdFullScreenAdMap;
    private Activity activity;
    private boolean isAdapterInitSuccess = false;
    private boolean mIsComplete;
    /**
     * Per placement: false while loading, true once the ad is received, removed once it opens; an
     * absent or false entry means not ready.
     */
    private HashMap<String, Boolean> videoADReadyMap;
    /**
     * Lets the anonymous listener pass the adapter itself, not the listener object, to the
     * connector.
     */
    private WindVideoAdAdapter adAdapter;

    @Override
    public void initWithWADVideoAdConnector(WindVideoAdConnector mClientAdConnector) {
        this.mWindVideoAdConnector = mClientAdConnector;
        this.adAdapter = this;
    }

    @Override
    public void initializeSdk(Context mContext, ADStrategy adStrategy) {
        // The maps are built here rather than at declaration, so loadAd, presentVideoAd or reset
        // called before initializeSdk throws NullPointerException; isReady catches it and returns
        // false.
        this.placementIdFullScreenAdMap = new HashMap<String, UnifiedInterstitialAD>();
        this.videoADReadyMap = new HashMap<String, Boolean>();
        this.isAdapterInitSuccess = true;
    }

    @Override
    public void loadAd(WindAdRequest request, final ADStrategy adStrategy) throws IllegalArgumentException {
        // The ad is constructed with the shared activity, so without one the load fails at once
        // with code 0 and no ad is created.
        if (WindAds.sharedAds().getActivity() == null) {
            if (this.mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, "startWithOptions need use activity");
                this.mWindVideoAdConnector.adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
            }
            return;
        }


        // Reloading a placement closes and destroys its previous ad first, so the earlier ad's
        // close callback cannot later destroy the new ad.
        UnifiedInterstitialAD previousAD = this.placementIdFullScreenAdMap.get(adStrategy.getPlacement_id());
        if (previousAD != null) {
            previousAD.close();
            previousAD.destroy();
            this.placementIdFullScreenAdMap.remove(adStrategy.getPlacement_id());
        }
        String placementid = adStrategy.getPlacement_id();
        String appid = adStrategy.getAppId();

        // Only the ids sent to the SDK change; both maps stay keyed by the strategy's placement
        // id, so lookups are unaffected.
        if (Constants.IS_MOCK) {
            appid = "YOUR_GDT_APP_ID";
            placementid = "YOUR_GDT_FULLSCREEN_PLACEMENT_ID";
        }

        UnifiedInterstitialAD fullScreenAD = new UnifiedInterstitialAD(WindAds.sharedAds().getActivity(), appid, placementid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The flag is set before notifying, so a connector that calls isReady from these
                // callbacks gets true.
                GDTFullScreenVideoAdapter.this.videoADReadyMap.put(adStrategy.getPlacement_id(), true);
                if (GDTFullScreenVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidPreLoadSuccessVideoAd(adAdapter, adStrategy);
                    // Preload and load success are reported together because onVideoCached does
                    // nothing here.
                    GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidLoadAdSuccessVideoAd(adAdapter, adStrategy);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // An error after the ad was received counts as a play failure: flag true gives
                // adapterDidFailToPlayingVideoAd, while false or absent gives
                // adapterDidFailToLoadVideoAd.
                Boolean beReady = GDTFullScreenVideoAdapter.this.videoADReadyMap.get(adStrategy.getPlacement_id());
                WindAdAdapterError error = new WindAdAdapterError(adError.getErrorCode(), adError.getErrorMsg());
                if (GDTFullScreenVideoAdapter.this.mWindVideoAdConnector != null) {
                    if (beReady != null && beReady) {
                        GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
                    } else {
                        GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidFailToLoadVideoAd(adAdapter, error, adStrategy);
                    }
                }
            }

            @Override
            public void onADOpened() {
                // Dropping the flag on open makes isReady false and makes presentVideoAd reject a
                // second show of the same ad.
                GDTFullScreenVideoAdapter.this.videoADReadyMap.remove(adStrategy.getPlacement_id());
            }

            @Override
            public void onADExposure() {
                if (GDTFullScreenVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidStartPlayingVideoAd(adAdapter, adStrategy);
                }
            }

            @Override
            public void onADClicked() {
                if (GDTFullScreenVideoAdapter.this.mWindVideoAdConnector != null) {
                    GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidAdClick(adAdapter, adStrategy);
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (GDTFullScreenVideoAdapter.this.mWindVideoAdConnector != null) {
                    // mIsComplete is the value presentVideoAd set to false before showing; no
                    // callback in this listener changes it.
                    GDTFullScreenVideoAdapter.this.mWindVideoAdConnector.adapterDidCloseVideoAd(adAdapter, mIsComplete, adStrategy);
                }
                // After close the ad is removed and destroyed, so this placement needs a new
                // loadAd before it can show again.
                UnifiedInterstitialAD closedAD = GDTFullScreenVideoAdapter.this.placementIdFullScreenAdMap.remove(adStrategy.getPlacement_id());
                if (closedAD != null) {
                    closedAD.destroy();
                }
            }
        }, null);
        // The entry exists with flag false before loading starts, so until a callback arrives
        // isReady reports false instead of finding nothing.
        this.placementIdFullScreenAdMap.put(adStrategy.getPlacement_id(), fullScreenAD);
        this.videoADReadyMap.put(adStrategy.getPlacement_id(), false);
        //加载全屏视频广告
        fullScreenAD.loadFullScreenAD();
    }

    @Override
    public boolean isReady(ADStrategy adStrategy) throws IllegalArgumentException {
        // Returns true only when the flag is true and the ad is still mapped; any exception is
        // logged and yields false.
        boolean beReady = false;
        try {
            UnifiedInterstitialAD fullScreenAd = this.placementIdFullScreenAdMap.get(adStrategy.getPlacement_id());
            Boolean readyFlag = this.videoADReadyMap.get(adStrategy.getPlacement_id());
            if (readyFlag != null && readyFlag) {
                if (fullScreenAd == null) {
                    SigmobLog.e("GDT isReady false rewaredAd is null ");
                } else {
                    beReady = true;
                }
            } else {
                SigmobLog.e("GDT isReady false ");
            }
        } catch (Throwable throwable) {
            SigmobLog.e("GDT isReady error", throwable);
        }
        return beReady;
    }

    @Override
    public void presentVideoAd(Activity mActivity, final ADStrategy adStrategy) throws IllegalArgumentException {
        UnifiedInterstitialAD fullScreenAd = this.placementIdFullScreenAdMap.get(adStrategy.getPlacement_id());
        Boolean readyFlag = this.videoADReadyMap.get(adStrategy.getPlacement_id());
        // Showing needs both a true flag and a mapped ad; otherwise failure is reported through
        // the connector with code 0.
        if (readyFlag != null && readyFlag && fullScreenAd != null) {
            mIsComplete = false;
            fullScreenAd.showFullScreenAD(mActivity);
        } else {
            if (this.mWindVideoAdConnector != null) {
                WindAdAdapterError error = new WindAdAdapterError(0, "成功加载广告后再进行广告展示！");
                this.mWindVideoAdConnector.adapterDidFailToPlayingVideoAd(adAdapter, error, adStrategy);
            }
        }
    }

    @Override
    public void reset() {
        // Only the references are dropped; the ads are not closed or destroyed here.
        this.placementIdFullScreenAdMap.clear();
        this.videoADReadyMap.clear();
    }

    /**
     * The activity lifecycle hooks below are all empty; this adapter keeps no per-activity state.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public boolean isInit() {
        // True once initializeSdk has run.
        return this.isAdapterInitSuccess;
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
