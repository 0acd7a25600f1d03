// Stands for kotlinx.coroutines.Dispatchers.getDefault() as LoadTracksContinuation reads it (Schedulers.primary).
package jobs;

import kotlinx.coroutines.Dispatchers;

public final class Schedulers {
    private Schedulers() {}

    public static final Scheduler primary = new Scheduler(Dispatchers.getDefault());
}
