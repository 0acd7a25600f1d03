package app.messaging;

import android.content.Intent;

/**
 * Pairs an incoming intent with a task source of its own.
 */
public final class IntentRequest {
    public final Intent intent;
    public final tasks.TaskSource task = new tasks.TaskSource();

    public IntentRequest(Intent intent) {
        this.intent = intent;
    }
}
