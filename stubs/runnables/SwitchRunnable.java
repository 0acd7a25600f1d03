// Stands for the runnable into which R8 merged several Firebase Messaging lambdas (firebase-messaging, not served);
// kind chooses the body (11: app/messaging/IntentBinder's "process this intent, then complete the task"). The
// stand-in holds the target, argument and result that IntentBinder sets; it runs no body.
package runnables;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public Object target;
    public Object argument;
    public Object result;

    public SwitchRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
