/*
 * Starts the app in Robolectric the way a launch does. It points MyApplication.apiBaseUrl at a
 * local ApiServer, starts SplashActivity, waits for the MainActivity intent it sends, and builds
 * that activity. waitFor polls while running the main looper, so background work and what it posts
 * can finish. The row helpers reach the views of a RecyclerView.
 */
package com.velletia.tvsat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServer;

/**
 * Starts the app as its users do: the stand-in API on 127.0.0.1 (or the base URL that the system
 * property apiBaseUrl names), SplashActivity, then the MainActivity that it opens.
 */
class AppRunner {
    /**
     * Shared by every test in the JVM: it is created on first use and never stopped.
     */
    private static ApiServer server;

    static String apiBaseUrl() throws IOException {
        if (server == null) {
            server = new ApiServer(new File("stubs/api"));
        }
        // A set system property apiBaseUrl overrides the local server's URL, but the server is
        // still started.
        return System.getProperty("apiBaseUrl", server.address() + "/tvsat/api/v{version_name}/");
    }

    static MainActivity startMain() throws IOException {
        // Set before SplashActivity is built, because its background thread reads it.
        MyApplication.apiBaseUrl = apiBaseUrl();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(new Supplier<Intent>() {
            @Override
            public Intent get() {
                // Stays null until SplashActivity's runOnUiThread callback has started
                // MainActivity; waitFor's looper idling lets that callback run.
                return shadowOf(splash).getNextStartedActivity();
            }
        });
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper, as time passes, until found gives something (at most 10 s). */
    static <T> T waitFor(Supplier<T> found) {
        // 100 rounds of a 50 ms real sleep and 100 ms of looper time: about 5 s of wall clock and
        // 10 s of simulated time before giving up. The sleep lets threads such as the splash
        // download progress, and the idling runs what they posted.
        for (int i = 0; i < 100; i++) {
            T value = found.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("Timed out");
    }

    /** Waits until every ToastDialog shown has gone after its duration, so that none goes in a later test. */
    static void waitForDialogsToGo() {
        waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        // Any dialog still showing returns null, which keeps waitFor polling.
                        return null;
                    }
                }
                return true;
            }
        });
    }

    /** The row at position of a list. */
    static View row(RecyclerView list, int position) {
        // Rows are looked up under the list's first child, not under the list itself.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    static int rowCount(RecyclerView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }
}
