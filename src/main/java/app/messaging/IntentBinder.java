/*
 * Binder that accepts intent requests only from callers running under this app's uid and hands
 * them to the message-processing service held in service.value. forwardIntent queues a runnable
 * carrying that service, the intent and a new TaskCompletionSource on the service's executor. It
 * then attaches a completion listener that holds the request to that task's Task.
 */
package app.messaging;

import android.content.Intent;
import android.os.Binder;
import android.os.Process;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;

public final class IntentBinder extends Binder {
    public final Holder service;

    public IntentBinder(Holder service) {
        this.service = service;
    }

    public final void forwardIntent(IntentRequest request) {
        // A call from any other uid ends in SecurityException before anything is logged or queued.
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
        }
        Intent intent = request.intent;
        EnhancedIntentService processor = (EnhancedIntentService) this.service.value;
        processor.getClass();
        TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        runnables.SwitchRunnable runnable = new runnables.SwitchRunnable(11);
        runnable.target = processor;
        runnable.argument = intent;
        runnable.result = taskSource;
        processor.executor.execute(runnable);
        Holder callback = new Holder(6);
        callback.value = request;
        // The listener is registered after the runnable is queued, with DirectExecutor as its
        // executor.
        taskSource.getTask().addOnCompleteListener(DirectExecutor.INSTANCE, callback);
    }
}
