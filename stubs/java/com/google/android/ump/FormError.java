/*
 * Stand-in for the User Messaging Platform consent SDK (stubs/): no consent server can be reached,
 * so updates and forms report a FormError; the consent status is the one stored on the device.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
