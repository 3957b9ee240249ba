/*
 * Stand-in for the User Messaging Platform (consent SDK) class of this name, which no registry here
 * serves: consent services are not rebuilt. The consent update succeeds and there is no form to show.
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

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
