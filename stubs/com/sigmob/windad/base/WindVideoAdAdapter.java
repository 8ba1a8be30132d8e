// Stand-in for the host SDK's adapter base class: the host creates each adapter, hands it a
// connector and drives it through these methods.
package com.sigmob.windad.base;

import android.app.Activity;
import android.content.Context;

import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;

public abstract class WindVideoAdAdapter {
    public abstract void initWithWADVideoAdConnector(WindVideoAdConnector connector);

    public abstract void initializeSdk(Context context, ADStrategy adStrategy);

    public abstract void loadAd(WindAdRequest request, ADStrategy adStrategy) throws IllegalArgumentException;

    public abstract boolean isReady(ADStrategy adStrategy) throws IllegalArgumentException;

    public abstract void presentVideoAd(Activity activity, ADStrategy adStrategy) throws IllegalArgumentException;

    public abstract void reset();

    public abstract boolean isInit();

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);
}
