// Stands for kotlin.coroutines.jvm.internal.SuspendLambda (a suspend block of arity 2: receiver and continuation)
// with the one-argument constructor that the decompiled data tasks call. It is built on SuspendLambda's own base,
// ContinuationImpl, because the decompiled blocks implement the raw Function2, which SuspendLambda's Function<Object>
// does not admit in Java.
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendBlock extends ContinuationImpl {

    public SuspendBlock(Continuation completion) {
        super(completion);
    }

    public int getArity() {
        return 2;
    }
}
