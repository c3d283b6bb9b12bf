package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's instance id service (there is no Firebase here): a service that
 * Android can create, told of a new token through onTokenRefresh.
 */
public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This stub never calls it; Firebase does when the token changes.
     */
    public void onTokenRefresh() {
    }
}
