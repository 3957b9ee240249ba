/*
 * Shows the splash screen, runs the consent flow, then tries to show one full-screen ad before
 * moving on to the main or disclosure screen. Control goes from initMethod to fornpa, then to
 * loadForm or straight to afternpa, which loads the ad; AdMobCallClass then shows it or falls
 * back. Three paths can leave the splash: the ad callbacks, the 3-second load-failure delay and
 * the 12-second fallback timer. They coordinate only through the static Ad_Show flag and
 * isFinishing(), so the first path to leave turns the others into no-ops.
 */
package com.ixlevex.pdfconverter.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivitySplashBinding;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppPref;

public class SplashActivity extends BaseActivity {

    public static boolean isRate;
    /**
     * Navigation gate shared by every exit path. True means the splash may still leave;
     * GoToMainScreen clears it, and the consent form clears it while it is on screen.
     */
    public static boolean Ad_Show;
    ActivitySplashBinding binding;
    private InterstitialAd interstitialAd;
    ConsentInformation consentInformation;

    /**
     * Both flags are static and outlive any single splash, so each new instance resets them and
     * also zeroes Ad_Global.adCount.
     */
    public SplashActivity() {
        isRate = false;
        Ad_Show = true;
        Ad_Global.adCount = 0;
    }

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    public void setToolBar() {

    }

    @Override
    public void initMethod() {
        setTexts();

        // Fallback after 12 seconds if neither the consent flow nor the ad has moved on. While the
        // consent form is shown, Ad_Show is false, and once the splash is left (back pressed), it
        // is finishing, so this timer does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show && !isFinishing())
                    GoToMainScreen();
            }
        }, 12000);
        fornpa();
    }

    /**
     * Clears Ad_Show before starting the next screen so that pending timers find it false.
     * finish() makes isFinishing() true for any late ad or consent callback, and Back cannot
     * return to the splash.
     */
    private void GoToMainScreen() {
        Ad_Show = false;

        // Opens MainActivity once the terms have been accepted, and DisclosureActivity otherwise.
        if (AppPref.IsTermsAcceptMain(SplashActivity.this)) {

            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
        } else {
            startActivity(new Intent(SplashActivity.this, DisclosureActivity.class));
        }


        finish();
    }

    private void setTexts() {

        // Html.fromHtml renders the two font colours and the br as a line break in one TextView.
        binding.txts.setText(Html.fromHtml("<font color=#31374d>Word, PPT to</font> <font color=#6359c9> PDF <br>Converter</font>"));
    }


    /**
     * Load callback passed to InterstitialAd.load in afternpa; it runs on the splash instance.
     */
    class AdMobCallClass extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // Navigates whether the ad closes normally or cannot be shown, so the user is never
            // left on the splash after an ad.
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    GoToMainScreen();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    GoToMainScreen();
                }

            };

            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            // If the 12-second fallback has already navigated, Ad_Show is false and the ad is not
            // shown; nor is it on a splash that the user has left.
            if (interstitialAd != null && Ad_Show && !isFinishing()) {
                // Cleared before showing, so the 12-second timer does nothing while the ad is on
                // screen; only the dismiss or failure callback navigates then.
                Ad_Show = false;

                try {
                    interstitialAd.show(SplashActivity.this);

                } catch (Exception e) {
                    // If show throws, this leaves at once instead of waiting for the fallback
                    // timer.
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            // Waits 3 seconds before leaving. Does nothing if another path has already cleared
            // Ad_Show or the user has left the splash.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Ad_Show && !isFinishing())
                        GoToMainScreen();
                }
            }, 3000);

        }
    }


    //region==================================================NPA METHODS==================================================
    public void fornpa() {
        // Consent request that marks the user as not under the age of consent.
        ConsentRequestParameters   params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)

                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    // The form is only loaded when one is available; otherwise, as on an update
                    // error, the flow goes straight to loading the ad.
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    } else {
                        Log.d("CONSENT", "onConsentInfoUpdateFailure: NOTEE");
                        afternpa();
                    }
                }, formError -> {
                    Log.d("CONSENT", "onConsentInfoUpdateFailure: errorr  " + formError);
                    afternpa();
                });
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    // The form is only shown while consent is still REQUIRED; any other status
                    // skips it and loads the ad.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        // Stops the 12-second fallback from navigating away while the user is
                        // answering the form.
                        SplashActivity.Ad_Show=false;

                        consentForm.show(
                                this,
                                formError -> {
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        // app can start requesting ads.
                                        Log.d("CONSENT", "onConsentFormDismissed: consent");
                                        afternpa();
                                    } else {
                                        // handle dismissal by reloading form.
                                        Log.d("CONSENT", "onConsentFormDismissed: dismiss consent");
                                        // Ad_Show stays false here, so the timer stays idle and
                                        // the form keeps coming back until consent is OBTAINED.
                                        loadForm();
                                    }

                                }
                        );
                    } else {
                        afternpa();
                        Log.d("CONSENT", "onConsentFormDismissed: not consent");
                    }
                },
                formError -> {
                    Log.d("CONSENT", "onConsentFormDismissed: not error"+formError);
                    // Handle the error
                    afternpa();
                }
        );
    }

    public void afternpa() {
        // Ad request built with default settings after the consent step, whatever its outcome.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Re-arms navigation for the ad callbacks and the fallback timer after the consent step,
        // unless the splash has already been left (a late consent answer).
        if (isFinishing()) return;
        SplashActivity.Ad_Show = true;
        // Loads the ad unit Ad_Global.AD_Full, and AdMobCallClass handles the result.
        InterstitialAd.load(this, Ad_Global.AD_Full, adRequest, new AdMobCallClass());
    }
    //endregion

}
