// Stands for the background CoroutineScope on which the decompiled callers start the data tasks (r_2.b): database
// and file work, off the main thread (Dispatchers.IO); a failed task does not cancel the others.
package app.jobs;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class r_2 {
    private r_2() {}

    public static final CoroutineScope b = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
}
