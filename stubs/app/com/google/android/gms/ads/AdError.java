/*
 * Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves: ads are
 * not rebuilt. Every load answers on the main thread that no ad is available; nothing is shown.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
