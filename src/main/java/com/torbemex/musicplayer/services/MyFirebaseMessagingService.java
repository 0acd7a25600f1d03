/*
 * Firebase Cloud Messaging callbacks: onNewToken only checks that the token is non-null, throwing
 * otherwise, and keeps nothing.
 */
package com.torbemex.musicplayer.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;
import kotlin.jvm.internal.Intrinsics;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Incoming messages are ignored.
    }
}
