// Stands for com.google.firebase.messaging.RemoteMessage of Firebase Messaging (not served): a message made from the
// extras of its intent.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
