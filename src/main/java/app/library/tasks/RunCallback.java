/*
 * Runs a HomeInitTask with no arguments when resumed as a coroutine body. PruneOrphanedSongs
 * launches it on the main dispatcher after its deletes.
 */
package app.library.tasks;

import app.activity.support.HomeInitTask;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RunCallback extends ContinuationImpl implements Function2 {
    public final HomeInitTask callback;

    public RunCallback(HomeInitTask callback, Continuation completion) {
        super(completion);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RunCallback(callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);


        // callback must be non-null. A null value throws NullPointerException here, which ends the
        // coroutine with that exception.
        callback.invoke();

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // create gives a fresh instance with the same callback, and the body then runs in this
        // call.
        RunCallback task = (RunCallback) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
