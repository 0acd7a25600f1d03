// Stands for kotlinx.coroutines.Dispatchers.getMain() as MediaArtAdapter reads it (JobDispatchers.MAIN): the main
// thread's dispatcher, on which the artwork pager's load jobs run.
package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class JobDispatchers {
    private JobDispatchers() {}

    public static final CoroutineContext MAIN = Dispatchers.getMain();
}
