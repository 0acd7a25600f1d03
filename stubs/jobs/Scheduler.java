// Stands for kotlinx.coroutines.CoroutineDispatcher: the same as app.jobs.JobDispatcher under another name.
package jobs;

import kotlinx.coroutines.CoroutineDispatcher;

public class Scheduler extends app.jobs.JobDispatcher {
    public Scheduler(CoroutineDispatcher dispatcher) {
        super(dispatcher);
    }
}
