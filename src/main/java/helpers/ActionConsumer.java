package helpers;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function0;

/**
 * Runs the action when the result it receives is TRUE (the home screen's online check, which
 * then shows the feature dialog).
 */
public final class ActionConsumer implements Consumer<Object> {

    public final Function0 action;

    public ActionConsumer(Function0 action) {
        this.action = action;
    }

    @Override
    public void accept(Object result) {
        // A null result or one that is not a Boolean does nothing, just like FALSE.
        if (Boolean.TRUE.equals(result)) {
            action.invoke();
        }
    }
}
