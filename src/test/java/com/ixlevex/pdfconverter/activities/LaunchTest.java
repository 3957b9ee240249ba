/*
 * Robolectric tests drive the app from its launcher intent through SplashActivity. The splash
 * moves on to DisclosureActivity on a first run and to MainActivity once the terms are accepted,
 * whether its ad loads or fails. Each test prepares storage with Host.setUpStorage, launches
 * through launch() and moves the paused main looper's clock with idle(), so the splash's delayed
 * steps run at exact times. The terms screen is also checked for its agreement dialog and for the
 * links it opens.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.utils.AppPref;
import com.ixlevex.pdfconverter.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The launch through the splash, and the terms screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Host.setUpStorage();
    }

    static SplashActivity launch() {
        // Builds the splash with the same intent a launcher would send, and setup() carries it
        // through create, start and resume.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by the given time and runs every message that
        // falls due, so delayed navigation is reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstRunOpensTermsAndAcceptingThemOpensMain() {
        SplashActivity splash = launch();
        // 13 seconds is well past the three-second exit pinned down in the next test, so the
        // splash has already started its next screen.
        idle(13000);
        DisclosureActivity terms = Host.next(splash);
        assertTrue(splash.isFinishing());
        terms.findViewById(R.id.agreeAndContinue).performClick();
        // Acceptance is kept in preferences, which is why the second launch below skips the terms
        // and opens MainActivity.
        assertTrue(AppPref.IsTermsAcceptMain(terms));
        assertTrue(terms.isFinishing());
        assertEquals(MainActivity.class.getName(), Host.screen(Host.sent(terms)));

        SplashActivity again = launch();
        idle(13000);
        assertEquals(MainActivity.class.getName(), Host.screen(Host.sent(again)));
    }

    @Test
    public void splashLeavesThreeSecondsAfterTheAdFailsAndNeverTwice() {
        SplashActivity splash = launch();
        idle(2900);
        // At 2.9 s nothing has started yet. Another 0.2 s brings the clock to 3.1 s, past the
        // three-second delay, and the terms screen is started.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertEquals(DisclosureActivity.class.getName(), Host.screen(Host.sent(splash)));
        // A consent answer that comes after the splash has left starts nothing.
        splash.afternpa();
        idle(12000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void loadedAdIsShownAndItsDismissalLeavesOnce() {
        SplashActivity splash = launch();
        Host.LoadedAd ad = new Host.LoadedAd();
        // Calls the splash's load callback directly with a Host.LoadedAd, whose shown counter and
        // kept callback let the test see the show and trigger the dismissal.
        splash.new AdMobCallClass().onAdLoaded(ad);
        assertEquals(1, ad.shown);
        idle(13000);
        // While the ad is up, the timed exit does not fire even 13 seconds on; only the dismissal
        // starts the terms screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(DisclosureActivity.class.getName(), Host.screen(Host.sent(splash)));
    }

    @Test
    public void termsShowTheAgreementAndOpenThePolicies() {
        Activity terms = Robolectric.buildActivity(DisclosureActivity.class).setup().get();
        terms.findViewById(R.id.userAgreement).performClick();
        // The agreement opens as an alert dialog and leaves the accepted flag unset. Each policy
        // link sends a view intent for its URL.
        assertEquals(Constant.DISCLOSURE_DIALOG_DESC, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppPref.IsTermsAcceptMain(terms));
        terms.findViewById(R.id.privacyPolicy).performClick();
        Intent privacy = Host.sent(terms);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Constant.PRIVACY_POLICY_URL, privacy.getDataString());
        terms.findViewById(R.id.termsOfService).performClick();
        assertEquals(Constant.TERMS_OF_SERVICE_URL, Host.sent(terms).getDataString());
    }
}
