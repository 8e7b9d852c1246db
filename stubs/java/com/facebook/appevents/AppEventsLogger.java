/*
 * Stand-in for Facebook's app events logger (stubs/): no analytics server is reached; an
 * activation is logged on the device and counted.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

public final class AppEventsLogger {
    private static int activations;

    private AppEventsLogger() {
    }

    public static synchronized void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        activations++;
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }

    public static synchronized int getActivations() {
        return activations;
    }
}
