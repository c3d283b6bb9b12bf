package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (there is no Firebase server here): the token is made on
 * this device once, and handing it out is logged.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The registration token. */
    public String getToken() {
        Log.i("FirebaseInstanceId", "Token handed out");
        // Never null, whereas Firebase's getToken can return null before a token exists.
        return token;
    }
}
