/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): there is no ad server here, so every load
 * reports a failure to its listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static boolean started;
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // later calls find the SDK started and do nothing
        if (!started) {
            started = true;
            Log.i("Ads", "MobileAds initialized");
        }
    }
}
