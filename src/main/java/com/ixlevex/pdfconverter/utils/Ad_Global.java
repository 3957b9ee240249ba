/*
 * Shared ad settings and static helpers: the ad unit ids, counters, a banner loader, and a
 * native-ad filler. The banner loader builds an AdView into a given frame and toggles the frames
 * around it. The native-ad filler copies a NativeAd's text and icon into a NativeAdView.
 */
package com.ixlevex.pdfconverter.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixlevex.pdfconverter.R;

public class Ad_Global {

    // Google's published test ad units.
    public static String AD_Full = "ca-app-pub-3940256099942544/1033173712";
    public static String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";
    public static String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    /**
     * adCount counts the interstitials shown, adShown the BackPressedAd calls; no ad is reloaded
     * once adCount reaches adLimit.
     */
    public static int adCount = 0;
    public static int adShown = 0;
    public static int adLimit = 3;

    /**
     * Any earlier banner in bannerView is removed first, so calling this again replaces the ad. On
     * success the shimmer is hidden; on failure the whole frmMainBannerView frame is.
     */
    public static void loadBannerAd(Activity activity, FrameLayout frmMainBannerView, ShimmerFrameLayout frmShimmer, FrameLayout bannerView) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.BANNER);
        bannerView.removeAllViews();
        bannerView.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                frmShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                frmMainBannerView.setVisibility(View.GONE);
            }
        });
        // The listener is attached before loadAd, so neither callback can be missed.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void populateMedium(NativeAd nativeAd, NativeAdView adView) {
        // The asset views are registered before setNativeAd. The layout must contain these ids as
        // a TextView, a TextView, a Button and an ImageView, or the casts below throw
        // ClassCastException.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon hides the icon view instead of leaving it blank.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setNativeAd(nativeAd);
    }
}
