/*
 * Stand-in (stubs/) for an internal class of the Google Mobile Ads SDK that the app's recovered
 * helper files name; only the members they call.
 */
package com.google.android.gms.internal.ads;

/** The SDK's shared holder value. */
public final class l0 {
    private static final l0 INSTANCE = new l0();

    private l0() {
    }

    public static l0 M() {
        return INSTANCE;
    }
}
