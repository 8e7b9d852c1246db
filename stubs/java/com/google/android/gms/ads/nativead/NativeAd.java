/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): there is no ad server here, so every load
 * reports a failure to its listener on the main thread.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
