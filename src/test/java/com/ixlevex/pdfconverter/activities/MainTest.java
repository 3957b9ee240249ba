/*
 * Robolectric tests of MainActivity's home screen. They cover the storage check behind the
 * generated-files card, the More dialog, the rating prompts on back press, the interstitial gate
 * in BackPressedAd and the removal of files left in the root path on start. setUp prepares storage
 * and builds a resumed MainActivity for every test. All-files access is switched through the
 * shadow AppOpsManager, and SDK_INT is lowered by reflection for the runtime-permission path.
 * Several tests write static fields (SplashActivity.isRate, MainActivity.admob_interstitial and
 * the Ad_Global counters), so each sets the values it relies on.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.AppPref;
import com.ixlevex.pdfconverter.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Main's parts: storage access, the More menu, the rating prompts, the Pro screen, the
 * interstitial gate and the start-up clean-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    MainActivity main;

    @Before
    public void setUp() {
        Host.setUpStorage();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void allFilesAccess(int mode) {
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. The tests below
        // show that MODE_ERRORED makes the card ask for access and MODE_ALLOWED lets it through.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void grantedStorageAccessOpensTheCardsScreen() {
        main.findViewById(R.id.cardGenerated).performClick();
        assertEquals(SavedActivity.class.getName(), Host.screen(Host.sent(main)));
    }

    @Test
    public void allFilesAccessDialogCancelsOrGrantsThenGoesOn() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        main.findViewById(R.id.cardGenerated).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cardPermissionCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The second tap shows the same dialog object again, so the reference kept from the first
        // tap stays valid.
        main.findViewById(R.id.cardGenerated).performClick();
        dialog.findViewById(R.id.cardPermission).performClick();
        Intent chooser = Host.sent(main);
        Intent setting = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, setting.getAction());
        // Still not granted: the dialog is asked again.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        dialog.findViewById(R.id.cardPermission).performClick();
        chooser = Host.sent(main);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The result code is RESULT_CANCELED both times, and only the app-op changed in between.
        // The screen therefore decides by checking access again, not by the result code.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(dialog.isShowing());
        assertEquals(SavedActivity.class.getName(), Host.screen(Host.sent(main)));
    }

    @Test
    public void belowSdk30TheRuntimePermissionsAreAsked() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is set to 29 only inside try and restored in finally, keeping
        // the change out of later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            main.findViewById(R.id.cardGenerated).performClick();
            // The runtime request for both storage permissions must carry request code 1009.
            assertEquals(1009, shadowOf(main).getLastRequestedPermission().requestCode);
            // A permanent denial leads to the app's settings.
            main.onRequestPermissionsResult(1009, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertTrue(Host.sent(main).getComponent().getClassName().contains("AppSettingsDialogHolderActivity"));

            // Grants in the shadow application before reporting success, so a fresh check of the
            // permissions also passes.
            shadowOf(main.getApplication()).grantPermissions(permissions);
            main.onRequestPermissionsResult(1009, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals(SavedActivity.class.getName(), Host.screen(Host.sent(main)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    void more(int item) {
        main.findViewById(R.id.cardMore).performClick();
        // Opens the More dialog from its card and taps one of its rows.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void moreMenuOpensProShareRateAndPolicies() {
        more(R.id.cardPro);
        ProVersionActivity pro = Host.next(main);
        ViewPager pager = pro.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The template images load asynchronously, so the test waits for the first page's image
        // before closing.
        Host.waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.ivTemplate)).getDrawable() != null);
        pro.findViewById(R.id.cardBack).performClick();
        assertTrue(pro.isFinishing());

        more(R.id.linShare);
        Intent share = Host.sent(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        more(R.id.linRate);
        rate(ShadowAlertDialog.getLatestAlertDialog());
        // The rating dialog's positive button sends a view intent whose data ends in "id=" plus
        // the package name.
        assertTrue(Host.sent(main).getDataString().endsWith("id=" + main.getPackageName()));

        more(R.id.linPrivacy);
        assertEquals(Constant.PRIVACY_POLICY_URL, Host.sent(main).getDataString());
        more(R.id.linTerms);
        assertEquals(Constant.TERMS_OF_SERVICE_URL, Host.sent(main).getDataString());
    }

    static void rate(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so the intent or preference it leads
        // to exists before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsTheRatingOnceThenTheActionDialogAfterAConversion() {
        // The first back press only shows a rating dialog. With SplashActivity.isRate set, the
        // next press shows the action dialog, and rating from it stores IsRateUsAction. After
        // that, a press with the flag set again finishes the activity.
        main.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(main.isFinishing());
        SplashActivity.isRate = true;
        main.onBackPressed();
        AlertDialog action = ShadowAlertDialog.getLatestAlertDialog();
        rate(action);
        assertTrue(AppPref.IsRateUsAction(main));
        assertFalse(main.isFinishing());
        SplashActivity.isRate = true;
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialShowsEveryOtherCallAndReloadsUpToTheLimit() {
        List<String> screens = new ArrayList<>();
        Host.LoadedAd ad = new Host.LoadedAd();
        // The test installs its own LoadedAd and zeroes both counters, since these statics may
        // still hold values from other tests.
        MainActivity.admob_interstitial = ad;
        Ad_Global.adShown = 0;
        Ad_Global.adCount = 0;
        // Every other call shows the ad: calls one and three show it and call two runs the
        // callback. That gives 2 shows and 1 navigation.
        for (int i = 0; i < 3; i++) MainActivity.BackPressedAd(main, () -> screens.add("next"));
        assertEquals(2, ad.shown);
        assertEquals(1, screens.size());

        // With no ad waiting, each call navigates at once and asks for a new ad below adLimit.
        MainActivity.admob_interstitial = null;
        // Drains the looper first, so the isIdle check below sees only what the next call queues.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.BackPressedAd(main, () -> screens.add("next"));
        assertEquals(2, screens.size());
        // Work is left queued after the call because adCount is below adLimit. At adLimit, the
        // same call navigates and queues nothing.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        Ad_Global.adCount = Ad_Global.adLimit;
        MainActivity.BackPressedAd(main, () -> screens.add("next"));
        assertEquals(3, screens.size());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void startDeletesTheTemporaryCopies() throws IOException {
        Context app = main.getApplication();
        File copy = new File(AppConstant.getRootPath(app), "shared.pdf");
        // A file created in the root path must be gone once another MainActivity has started.
        assertTrue(copy.createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(copy.exists());
    }
}
