/*
 * Receives Firebase data messages and acts on the first payload that applies: it stores or deletes
 * a "link" preference, opens a URI or a Dialog activity described by a JSON "data2" field, or
 * posts a notification that opens SplashActivity. onMessageReceived passes only non-empty data
 * maps to handleData, and any exception along the way is caught and logged.
 */
package com.velletia.tvsat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passes the five fields to the Dialog activity as extras. NEW_TASK is required because a
     * Service has no task of its own.
     */
    private void showDialog(String uri, String image, String title, String content, String buttonText) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        bundle.putString("image", image);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("buttontext", buttonText);

        Intent intent = new Intent(this, Dialog.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void handleData(Map<String, String> data) {
        String notification_title = data.get("title");
        String notification_content = data.get("message");
        String remote_settings = data.containsKey("data") ? data.get("data") : "";
        String data_ads = data.containsKey("data2") ? data.get("data2") : "";
        // The <data> and </data> tags are removed. For example "<data> delete </data>" trims to
        // "delete" and removes the "link" preference, while any other non-blank text is stored as
        // the new link.
        String link = remote_settings.replace("<data>", "");
        link = link.replace("</data>", "");

        if (!link.trim().equals("")) {
            if (link.trim().equals("delete")) {
                // Delete link
                MyApplication.removePreference("link");
            } else {
                // Set link
                MyApplication.putStringPreference("link", link.trim());
            }
        } else if (!data_ads.trim().equals("")) {
            // Create a JSONObject from data ads
            try {
                JSONObject json = new JSONObject(data_ads);
                // "type" must be "popup" or "dialog", and any other value is ignored. Each case
                // needs all of its keys, because getString throws on a missing one and the outer
                // catch then drops the whole message.
                switch (json.getString("type")) {
                    case "popup":
                        // Open the given uri
                        Intent popupIntent = new Intent(Intent.ACTION_VIEW);
                        popupIntent.setData(Uri.parse(json.getString("uri")));
                        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An empty "package" lets the system choose the handler; otherwise the
                        // intent is limited to that app, and startActivity fails if the app is
                        // absent.
                        if (!json.getString("package").equals(""))
                            popupIntent.setPackage(json.getString("package"));
                        startActivity(popupIntent);
                        break;
                    case "dialog":
                        // Show a dialog
                        showDialog(json.getString("uri"), json.getString("image"),
                                json.getString("title"), json.getString("content"),
                                json.getString("buttontext"));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (notification_title != null && notification_content != null) {
            // Show a notification
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showNotification(this,  notification_title, notification_content, intent);
        }
    }

    /**
     * Encodes the day and time to the second; for example day 05 at 14:03:27 gives "05140327",
     * which parses to 5140327. Two messages in the same second share an id, so the later one
     * replaces the earlier one.
     */
    public int generateNotificationId() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }

    public void showNotification(Context context, String title, String message, Intent intent) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = generateNotificationId();

        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Channels exist only from API 26; creating the same id again is a no-op, so calling this
        // on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
        // which is updated with the latest intent's extras.
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = mBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgingService", "From: " + remoteMessage.getFrom());

        try {
            if (remoteMessage.getData().size() > 0) {
                Log.d("MyFirebaseMsgingService", "Message data payload: " + remoteMessage.getData());
                handleData(remoteMessage.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
