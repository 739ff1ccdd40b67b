// Stand-in for firebase-messaging's FirebaseMessagingService (not served here): a plain Service;
// a run delivers a pushed message by calling onMessageReceived on it.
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
