// Stands for Firebase Messaging's intent-handling service base (EnhancedIntentService; firebase-messaging, not served):
// app/messaging/IntentBinder hands each bound intent to its executor.
package app.messaging;

import java.util.concurrent.Executor;

public abstract class IntentProcessor {
    public Executor executor;
}
