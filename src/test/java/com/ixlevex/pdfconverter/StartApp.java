/*
 * Runs the app from its launcher screen under Robolectric, then prints the screen reached after
 * the splash and its visible texts without asserting anything.
 */
package com.ixlevex.pdfconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlevex.pdfconverter.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric is the app's host here. Launches SplashActivity as the launcher does,
 * runs the main looper past the splash, and prints the screen that opened and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.setUpStorage();
        // The launch intent from the package manager names the launcher activity, so the splash
        // starts as it would from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the main looper's clock on 13 seconds so that delayed work posted by the splash
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // Builds whatever the splash started, whether for a result or not.
        Activity screen = Host.next(splash);
        List<String> texts = new ArrayList<>();
        Host.texts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        texts.forEach(text -> System.out.println("  " + text));
    }
}
