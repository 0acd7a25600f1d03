// Stands for com.google.firebase.messaging.EnhancedIntentService, Firebase Messaging's intent-handling service base
// (firebase-messaging, not served): app/messaging/IntentBinder hands each bound intent to its executor.
package com.google.firebase.messaging;

import java.util.concurrent.Executor;

public abstract class EnhancedIntentService {
    public Executor executor;
}
