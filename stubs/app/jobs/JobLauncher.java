// Stands for kotlinx.coroutines.BuildersKt.launch with the default start (launch$default) in the two forms that the
// decompiled code calls: on a dispatcher (runOn: the tasks post their results on Dispatchers.getMain()) and on a scope.
package app.jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class JobLauncher {
    private JobLauncher() {}

    public static Job runOn(CoroutineContext context, Function2 block) {
        return launch(CoroutineScopeKt.CoroutineScope(context), block);
    }

    public static Job launch(CoroutineScope scope, Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
