/*
 * Stand-in for the User Messaging Platform consent SDK (stubs/): no consent server can be reached,
 * so updates and forms report a FormError; the consent status is the one stored on the device.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
