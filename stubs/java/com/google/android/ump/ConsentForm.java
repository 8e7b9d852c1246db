/*
 * Stand-in for the User Messaging Platform consent SDK (stubs/): no consent server can be reached,
 * so updates and forms report a FormError; the consent status is the one stored on the device.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
