/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): there is no ad server here, so every load
 * reports a failure to its listener on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LoadAdError extends AdError {
    /** Error code of a request that could not reach the ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * Logs the request, as the SDK does under the tag "Ads", and reports "no ad server" to the
     * callback on the main thread, where the SDK calls back.
     */
    public static void reportNoServer(String adUnitId, java.util.function.Consumer<LoadAdError> callback) {
        LoadAdError error = new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad server is reachable", "com.google.android.gms.ads");
        Log.i("Ads", "Ad failed to load for " + adUnitId + ": " + error.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
