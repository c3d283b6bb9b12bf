package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (there is no Firebase here): a message's sender and its
 * data map, as Firebase hands them to onMessageReceived.
 */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        // Returns the given map, even null, whereas Firebase's getData never returns null.
        return data;
    }
}
