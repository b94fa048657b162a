/*
 * Stand-in for Firebase Cloud Messaging, a push service that cannot be had here: the host delivers
 * a message by calling onMessageReceived with a RemoteMessage built from its payload.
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
}
