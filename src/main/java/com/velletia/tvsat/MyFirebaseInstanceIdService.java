/*
 * Reacts to a Firebase token refresh by logging the event and subscribing this install to the
 * "tvsat" topic, so topic pushes keep arriving under the new token.
 */
package com.velletia.tvsat;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId.getInstance().getToken();
        //Noting the refresh on logcat without the token itself
        Log.d("MyFirebaseIdService", "Refreshed token");
        FirebaseMessaging.getInstance().subscribeToTopic("tvsat");
    }
}
