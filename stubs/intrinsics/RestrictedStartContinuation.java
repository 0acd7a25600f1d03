// Stands for the private continuation of kotlin.coroutines.intrinsics.createCoroutineUnintercepted for a completion
// without context (a RestrictedContinuationImpl that starts the block on its first resume), as the merged copy in
// app.media.IoUtils.interceptContinuation builds it.
package intrinsics;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class RestrictedStartContinuation extends RestrictedContinuationImpl {
    private final Object receiver;
    private final Function2 block;
    private int label;

    public RestrictedStartContinuation(Continuation completion, Object receiver, Function2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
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
