// Stands for kotlinx.coroutines.Dispatchers.getDefault() as the decompiled tasks read it (JobDispatchers.defaultDispatcher).
package app.jobs;

import kotlinx.coroutines.Dispatchers;

public final class JobDispatchers {
    private JobDispatchers() {}

    public static final JobDispatcher defaultDispatcher = new JobDispatcher(Dispatchers.getDefault());
}
