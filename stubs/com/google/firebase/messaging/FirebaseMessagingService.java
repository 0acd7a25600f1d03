// Stands for com.google.firebase.messaging.FirebaseMessagingService of Firebase Messaging (not served): a plain
// service with the two handlers that subclasses override; nothing delivers tokens or messages here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Always null here; Firebase's own service returns its binder.
        return null;
    }
}
