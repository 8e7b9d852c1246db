/*
 * Stand-in for Facebook's app events logger (stubs/): no analytics server is reached; an
 * activation is logged on the device.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static synchronized void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
