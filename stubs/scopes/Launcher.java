// Stands for kotlinx.coroutines.BuildersKt.launch on a dispatcher with the default start (Launcher.launch(context,
// block)); the same as app.jobs.JobLauncher.runOn.
package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class Launcher {
    private Launcher() {}

    public static Job launch(CoroutineContext context, Function2 block) {
        return app.jobs.JobLauncher.runOn(context, block);
    }
}
