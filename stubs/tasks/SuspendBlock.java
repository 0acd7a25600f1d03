// Stands for kotlin.coroutines.jvm.internal.SuspendLambda as coroutines.SuspendBlock does; the track-loading blocks
// name its invokeSuspend "resume".
package tasks;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends coroutines.SuspendBlock {

    public SuspendBlock(Continuation completion) {
        super(completion);
    }

    public abstract Object resume(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resume(result);
    }
}
