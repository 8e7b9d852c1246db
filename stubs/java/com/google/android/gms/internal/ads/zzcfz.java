/*
 * Stand-in (stubs/) for an internal class of the Google Mobile Ads SDK that the app's recovered
 * helper files name; only the members they call.
 */
package com.google.android.gms.internal.ads;

/** A video surface that reports events, by name with string arguments, to the ad. */
public class zzcfz {
    /** Reports an event to the ad; no ad is shown here, so nobody hears it. */
    public static void x(zzcfz surface, String event, String... args) {
    }
}
