// Stand-in for the host SDK's entry point: the host starts it with its activity, which the
// adapters then read.
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {
    private static final WindAds sharedAds = new WindAds();
    private Activity activity;

    public static WindAds sharedAds() {
        return sharedAds;
    }

    public void startWithOptions(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
