/*
 * Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves: ads are
 * not rebuilt. Every load answers on the main thread that no ad is available; nothing is shown.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
