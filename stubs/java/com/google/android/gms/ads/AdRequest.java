/*
 * Stand-in for the Google Mobile Ads SDK (stubs/): there is no ad server here, so every load
 * reports a failure to its listener on the main thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
