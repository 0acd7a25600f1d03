// Stands for the private continuation of kotlin.coroutines.intrinsics.createCoroutineUnintercepted for a completion
// with a context (a ContinuationImpl that starts the block on its first resume), as the merged copy in
// app.media.IoUtils.interceptContinuation builds it.
package intrinsics;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class StartContinuation extends ContinuationImpl {
    private final Function2 block;
    private final Object receiver;
    private int label;

    public StartContinuation(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        if (label == 0) {
            label = 1;
            ResultKt.throwOnFailure(result);
            return block.invoke(receiver, this);
        }
        // Every later resume lands here too; Kotlin's throws IllegalStateException after the
        // second.
        label = 2;
        ResultKt.throwOnFailure(result);
        return result;
    }
}
