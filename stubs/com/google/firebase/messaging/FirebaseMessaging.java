package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase's messaging client (there is no Firebase server here): subscribing to a
 * topic only logs it.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        // Accepts any topic, whereas Firebase rejects malformed topic names.
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
