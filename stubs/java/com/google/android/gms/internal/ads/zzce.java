/*
 * Stand-in (stubs/) for an internal class of the Google Mobile Ads SDK that the app's recovered
 * helper files name; only the members they call.
 */
package com.google.android.gms.internal.ads;

/** A media load or playback error. */
public class zzce extends Exception {
    public zzce(String message) {
        super(message);
    }
}
