package com.torbemex.musicplayer.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import checks.Checks;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Push service that accepts tokens and messages but stores or handles neither.
 */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String s) {
        // A null token fails here; otherwise the token is discarded.
        Checks.checkNotNullParameter("token", s);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Incoming messages are ignored.
    }
}
