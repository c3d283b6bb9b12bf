package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service (there is no Firebase here): a service that Android
 * can create, to which messages are handed through onMessageReceived.
 */
public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This stub never delivers messages here, unlike Firebase.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
