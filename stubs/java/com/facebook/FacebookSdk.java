/*
 * Stand-in for Facebook's Android SDK (stubs/): no Facebook server is reached; it only keeps the
 * initialisation state that the app's start-up sets.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void fullyInitialize() {
        fullyInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized boolean isFullyInitialized() {
        return fullyInitialized;
    }
}
