// Stands for the class into which R8 merged several small Firebase Messaging objects (firebase-messaging, not served):
// app/messaging/IntentBinder uses it as the holder of the intent-processing service (value) and, with kind 6, as the
// completion listener of a bound intent's task. The stand-in keeps the value and does nothing on completion.
package app.messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class Holder implements OnCompleteListener {
    public final int kind;
    public Object value;

    public Holder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
    }
}
