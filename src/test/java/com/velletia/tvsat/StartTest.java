/*
 * Drives startup under Robolectric in two cases. With the API reachable, it checks the state
 * MyApplication holds once the main activity is up, and that the first section row reads Live TV.
 * With the API pointed at a port where nothing listens, it expects the connection-error toast, and
 * the splash must neither start another activity nor finish.
 */
package com.velletia.tvsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.net.ServerSocket;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsTheApiAndOpensTheSections() throws Exception {
        MainActivity main = AppRunner.startMain();

        assertEquals(3, MyApplication.sections.length());
        assertEquals(3, MyApplication.remoteConfig.getInt("interstitial_threshold"));
        assertEquals("", MyApplication.sinCode);
        assertTrue(MyApplication.mainActivity == main);
        assertNotNull(MyApplication.interstitialAd);
        RadioFragment fragment = (RadioFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
        // isShown is true only when the row and every ancestor are visible, so this also proves
        // the fragment's list is on screen.
        assertTrue(fragment.recyclerView.getChildAt(0).isShown());
        assertEquals("Live TV", ((TextView) AppRunner.row(fragment.recyclerView, 0).findViewById(R.id.section_text)).getText().toString());
    }

    @Test
    public void withoutTheApiTheSplashShowsTheErrorAndStays() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port. Closing the socket right away leaves
        // that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MyApplication.apiBaseUrl = "http://127.0.0.1:" + closedPort + "/v{version_name}/";
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // ShadowToast.getLatestToast() stays null until some toast has been shown, so this
        // supplier yields a value only once the splash has shown its toast.
        AppRunner.waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                return ShadowToast.getLatestToast();
            }
        });
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(splash.getString(R.string.connection_error), text.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }
}
