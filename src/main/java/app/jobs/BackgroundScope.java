package app.jobs;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The background CoroutineScope on which the app starts its data tasks: database and file work, off the main thread
 * (Dispatchers.IO); a failed task does not cancel the others.
 */
public final class BackgroundScope {
    private BackgroundScope() {}

    /**
     * SupervisorJob keeps one failed task from cancelling its siblings; IO threads keep database
     * and file work off the main thread.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
}
