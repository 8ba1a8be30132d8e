// Stand-in for the host SDK's logger: writes through android.util.Log.
package com.sigmob.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "sigmob";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
