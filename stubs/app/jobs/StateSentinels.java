// Stands for kotlinx.coroutines.BuildersKt.launch on a dispatcher with the default start, as the decompiled callers
// write it (StateSentinels.launch(context, block)); the same as app.jobs.JobLauncher.runOn.
package app.jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class StateSentinels {
    private StateSentinels() {}

    public static Job launch(CoroutineContext context, Function2 block) {
        return JobLauncher.runOn(context, block);
    }
}
