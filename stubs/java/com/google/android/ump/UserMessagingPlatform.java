/*
 * Stand-in for the User Messaging Platform consent SDK (stubs/): no consent server can be reached,
 * so updates and forms report a FormError; the consent status is the one stored on the device.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        reportNoServer(listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        reportNoServer(listener);
    }

    static FormError noServer() {
        return new FormError(2, "No consent server is reachable");
    }

    private static void reportNoServer(ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = noServer();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
