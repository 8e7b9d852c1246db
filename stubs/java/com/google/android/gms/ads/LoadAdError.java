/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): there is no ad server here, so every load
 * reports a failure to its listener on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /** Error code of a request that could not reach the ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Reports "no ad server" to the given callback on the main thread, as the SDK calls back there. */
    public static void reportNoServer(java.util.function.Consumer<LoadAdError> callback) {
        LoadAdError error = new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad server is reachable", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
