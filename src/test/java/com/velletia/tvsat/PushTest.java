/*
 * Hands built RemoteMessages to MyFirebaseMessagingService.onMessageReceived and checks the effect
 * of each payload. A "data" value wrapped in <data> tags sets or deletes the "link" preference. A
 * JSON "data2" of type popup or dialog starts an activity, and a title with a message posts a
 * notification. Malformed JSON must leave notifications, started activities and preferences
 * untouched, and a token refresh must log a topic subscription.
 */
package com.velletia.tvsat;

import static com.velletia.tvsat.ChannelListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages and token refresh, handed to the services as Firebase would hand them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pairs the arguments as key, value, key, value, so it needs an even count; an odd count
     * throws ArrayIndexOutOfBoundsException on the last key. A new service is created for every
     * message.
     */
    private static void receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data));
    }

    @Test
    public void dataSetsAndDeletesTheLink() {
        // The spaces inside the tags are dropped, so the link is stored without them.
        receive("data", "<data> http://example.org/app </data>", "data2", "");
        assertEquals("http://example.org/app", MyApplication.getStringPreference("link", ""));
        receive("data", "<data>delete</data>", "data2", "");
        // "delete" between the tags removes the key instead of being stored as the link.
        assertFalse(MyApplication.preferences.contains("link"));
    }

    @Test
    public void aPopupOpensItsUriInItsPackage() {
        // The popup is started with ACTION_VIEW, its uri as the data and its package set on the
        // intent.
        receive("data", "", "data2", "{\"type\":\"popup\",\"uri\":\"http://example.org/p\",\"package\":\"org.example.browser\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/p", intent.getDataString());
        assertEquals("org.example.browser", intent.getPackage());
    }

    @Test
    public void aDialogShowsItsMessageAndItsButtonOpensTheUri() throws Exception {
        // The image URL points at the local API with version "1.0", so the download can finish.
        // The other fields become the Dialog's extras.
        receive("data", "", "data2", "{\"type\":\"dialog\",\"uri\":\"http://example.org/d\",\"image\":\""
                + AppRunner.apiBaseUrl().replace("{version_name}", "1.0") + "sat.png\",\"title\":\"Hello\","
                + "\"content\":\"New channels\",\"buttontext\":\"Open\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Dialog.class.getName(), intent.getComponent().getClassName());
        final Dialog dialog = Robolectric.buildActivity(Dialog.class, intent).setup().get();
        final View content = dialog.getWindow().getDecorView();
        assertEquals("Hello", text(content, R.id.dialog_title));
        assertEquals("New channels", text(content, R.id.dialog_content));
        assertEquals("Open", text(content, R.id.dialog_button));
        // Polled until Picasso replaces the launcher placeholder with the downloaded image.
        AppRunner.waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                ImageView image = content.findViewById(R.id.dialog_image);
                return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher ? true : null;
            }
        });

        content.findViewById(R.id.dialog_button).performClick();
        // The button opens the uri and then finishes the Dialog.
        assertEquals("http://example.org/d", shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aTitleAndMessagePostANotificationThatOpensTheSplash() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With empty data and data2, with no data2, and with neither of them.
        String[][] pushes = {{"data", "", "data2", "", "title", "News", "message", "A new channel"},
                {"data", "", "title", "News", "message", "A new channel"}, {"title", "News", "message", "A new channel"}};
        for (String[] push : pushes) {
            // Cleared each round, so get(0) reads the notification this push posted.
            manager.cancelAll();
            receive(push);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("A new channel", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Tapping the notification opens SplashActivity, which loads the data again.
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void aMalformedMessageChangesNothing() {
        // "{not json" fails to parse. An empty preferences map afterwards shows that nothing at
        // all was written.
        receive("data", "", "data2", "{not json");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(MyApplication.preferences.getAll().isEmpty());
    }

    @Test
    public void aTokenRefreshSubscribesToTheTopic() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        // The first FirebaseMessaging log line reports the subscription to the tvsat topic.
        assertEquals("Subscribed to topic tvsat", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }
}
