/*
 * Test helpers that make Robolectric behave like a device and drive the app's screens from one to
 * the next. Tests prepare storage with setUpStorage. They follow the intents a screen starts with
 * next or sent, build the target screen with start, and return a finished screen's result to its
 * caller with deliver. waitFor bridges background work and the main looper, and find and texts
 * search view trees depth first.
 */
package com.ixlevex.pdfconverter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.ixlevex.pdfconverter.host.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: storage as a device has it, and the steps
 * that Android itself takes between screens.
 */
public final class Host {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An external storage dir, all-files access granted, the MediaStore stand-in registered.
     */
    public static void setUpStorage() {
        ShadowEnvironment.addExternalDir("storage");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Content URIs under the media authority then reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Runs the main looper, letting background work finish, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Runs at most 1000 rounds of 10 ms, about ten seconds, before the final check fails with
        // timed out.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Idling runs what background work posted to the main thread, and the sleep gives that
            // work time to run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Starts the screen that the intent names, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its class explicitly, because an implicit intent has no
            // component.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start and resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next intent that the app started (Robolectric keeps two queues of them: both move on).
     */
    public static Intent sent(Activity from) {
        shadowOf(from).getNextStartedActivity();
        // The plain queue is popped first to keep the two queues in step, so the next call sees
        // the next start.
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /**
     * Starts the screen that the app opened next; one started for a result knows its caller.
     */
    public static <T extends Activity> T next(Activity from) {
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        T activity = start(started.intent);
        // A plain start is recorded with a negative request code; a start for a result gives the
        // new screen from as its calling activity.
        if (started.requestCode >= 0) shadowOf(activity).setCallingActivity(from.getComponentName());
        return activity;
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Hands the result that a finished screen set to the screen that started it.
     */
    public static void deliver(Activity callee, Activity caller) {
        // The callee's own intent lets the caller match the result to its request; the code and
        // data are whatever the callee set.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * A file in the public folder (Download, Documents...) with the given text as its content.
     */
    public static File publicFile(String folder, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // Only the folder is made; the file is returned without being created or written.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Taps the item at the position in the popup menu that was shown last.
     */
    public static void popupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        // No row view is passed, and the position and the id are both set to the position.
        list.performItemClick(null, position, position);
    }

    public static <V extends View> V find(View view, Class<V> type) {
        // Searches depth first, checking the view itself first, and gives null when nothing
        // matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * An interstitial that the ad service has filled: it records its showings.
     */
    public static class LoadedAd extends InterstitialAd {
        /**
         * Kept so a test can call the ad's dismiss or failure callbacks itself, since show never
         * calls it.
         */
        public FullScreenContentCallback callback;
        public int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
        }
    }

    public static void texts(View view, List<String> into) {
        // Buttons count too, as TextView subclasses; isShown leaves out text under any hidden
        // parent.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
