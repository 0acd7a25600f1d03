/*
 * Bundles an Intent with its own TaskCompletionSource, created fresh for each request, for
 * IntentBinder.forwardIntent.
 */
package app.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentRequest {
    public final Intent intent;
    public final TaskCompletionSource<Void> task = new TaskCompletionSource<>();

    public IntentRequest(Intent intent) {
        this.intent = intent;
    }
}
