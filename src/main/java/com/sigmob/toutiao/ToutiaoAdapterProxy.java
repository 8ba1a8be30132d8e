/*
 * Holds Toutiao SDK state for the whole process: it initializes the SDK once, keeps the TTAdNative
 * used for ad requests, and stores loaded reward and full-screen ads keyed by placement id.
 * Adapters put an ad in after it loads, read it to check readiness or to show it, and put null to
 * clear the slot. The connector and adapter passed to initializeSdk are not stored.
 */
package com.sigmob.toutiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sigmob.sdk.common.Constants;
import com.sigmob.windad.base.WindVideoAdAdapter;
import com.sigmob.windad.base.WindVideoAdConnector;

import java.util.HashMap;

public class ToutiaoAdapterProxy {
    private static ToutiaoAdapterProxy mInstance;
    private TTAdNative mTTAdNative;
    private HashMap<String, TTRewardVideoAd> rewardVideoAdMap;
    private HashMap<String, TTFullScreenVideoAd> fullScreenVideoAdMap;
    private HashMap<String, String> IdMap = new HashMap<>();
    /**
     * Volatile so that isInited, which reads it without the lock, sees the value written at the
     * end of initializeSdk.
     */
    private volatile boolean isInited = false;

    private HashMap<String, WindVideoAdConnector> windVideoAdConnectorMap = new HashMap<>();

    /**
     * Creates the single instance lazily on the first call; the method-level lock already
     * serializes the check and the creation.
     */
    public static synchronized ToutiaoAdapterProxy getInstance() {
        if (mInstance == null) {
            synchronized (ToutiaoAdapterProxy.class) {
                mInstance = new ToutiaoAdapterProxy();
            }
        }
        return mInstance;
    }

    public TTAdNative getTTAdNative() {
        return mTTAdNative;
    }

    /**
     * Synchronized together with the isInited check, so concurrent callers initialize only once;
     * it does nothing after success or while the SDK's ad manager is null.
     */
    protected synchronized void initializeSdk(Context context, String appId, String appKey, WindVideoAdConnector windVideoAdConnector, WindVideoAdAdapter adAdapter) {
        if (!isInited && TTAdSdk.getAdManager() != null) {
            if (Constants.IS_MOCK) {
                appId = "5001121";
            }

            // The app label feeds the SDK config and becomes "unknown" when either the package
            // lookup or the label lookup fails.
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            String packageName = context.getPackageName();
            try {
                applicationInfo = packageManager.getApplicationInfo(
                        packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // falls back to "unknown" below
            }

            String applicationName = null;
            if (applicationInfo != null) {
                try {
                    applicationName = (String) packageManager
                            .getApplicationLabel(applicationInfo);
                } catch (Throwable e) {
                    applicationName = "unknown";
                }
            } else {
                applicationName = "unknown";
            }

            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(applicationName)
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .directDownloadNetworkType(4, 5)
                    .build();
            TTAdSdk.init(context, config);
            //初始化好后，才能创建TTAdNative;
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());

            // The ad maps exist only from this point on, so the add and get methods below need
            // initializeSdk to have completed first.
            rewardVideoAdMap = new HashMap<>();
            fullScreenVideoAdMap = new HashMap<>();

            // Set last, so the flag is true only once the ad native and both maps are in place.
            isInited = true;
        }
    }

    /**
     * Also rechecks the SDK's ad manager on each call, so it returns false whenever the manager is
     * null, even after initialization.
     */
    public boolean isInited() {
        return isInited && TTAdSdk.getAdManager() != null;
    }


    /**
     * Storing null clears the slot, which the reward adapter does after a show starts or an ad
     * closes.
     */
    protected void addRewardedAd(String placementId, TTRewardVideoAd rewardedAd) {
        rewardVideoAdMap.put(placementId, rewardedAd);
    }

    protected void addFullScreenAd(String placementId, TTFullScreenVideoAd fullScreenVideoAd) {
        fullScreenVideoAdMap.put(placementId, fullScreenVideoAd);
    }

    /**
     * Returns null both when nothing was ever stored and when the slot was cleared.
     */
    protected TTRewardVideoAd getRewardedAd(String placementId) {
        return rewardVideoAdMap.get(placementId);
    }

    protected TTFullScreenVideoAd getFullScreenAd(String placementId) {
        return fullScreenVideoAdMap.get(placementId);
    }

}
