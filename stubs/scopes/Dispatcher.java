// Stands for kotlinx.coroutines.CoroutineDispatcher: the same as app.jobs.JobDispatcher under another name.
package scopes;

import kotlinx.coroutines.CoroutineDispatcher;

public class Dispatcher extends app.jobs.JobDispatcher {
    public Dispatcher(CoroutineDispatcher dispatcher) {
        super(dispatcher);
    }
}
