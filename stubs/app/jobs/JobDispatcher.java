// Stands for kotlinx.coroutines.CoroutineDispatcher as the decompiled tasks read Dispatchers.Default
// (JobDispatchers.defaultDispatcher) before they post on the main dispatcher: it hands every dispatch on to the real
// dispatcher it wraps. jobs.Scheduler and scopes.Dispatcher are the same under other names.
package app.jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public class JobDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    public JobDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
