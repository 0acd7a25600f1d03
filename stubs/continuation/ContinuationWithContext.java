// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl as the merged copy of its intercepted() in
// app.media.IoUtils.resolveContinuation reads it: its context and its cached intercepted continuation.
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationWithContext implements Continuation {
    public CoroutineContext context;
    public Continuation intercepted;

    @Override
    public CoroutineContext getContext() {
        // Null if never set; Kotlin's ContinuationImpl throws NullPointerException instead.
        return context;
    }
}
