// Stands for Firebase Messaging's direct executor (firebase-messaging, not served): runs each task on the calling thread.
package app.messaging;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
