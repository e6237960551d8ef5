/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: there are no Firebase servers
 * here, so messages and new tokens come from whoever holds the service and calls
 * onMessageReceived / onNewToken (a test builds it with Robolectric.buildService).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
