/*
 * Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves: ads are
 * not rebuilt. Every load answers on the main thread that no ad is available; nothing is shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
