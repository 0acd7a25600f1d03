/*
 * Deletes every row of the saved play queue through the playlist database's media-file DAO.
 * AppRepositories.clearSavedQueue launches it as a coroutine body on the background scope. invoke
 * builds a fresh instance tied to the given completion and runs its invokeSuspend once with Unit,
 * so the delete runs straight through on the dispatcher's thread.
 */
package app.library.tasks;

public final class ClearSavedQueue extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final AppRepositories repositories;

    public ClearSavedQueue(AppRepositories appRepositories, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repositories = appRepositories;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearSavedQueue(this.repositories, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is deleted.
        kotlin.ResultKt.throwOnFailure(result);
        this.repositories.playlistDatabase.mediaFileDao().deleteAll();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearSavedQueue clearSavedQueue = (ClearSavedQueue) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        clearSavedQueue.invokeSuspend(done);
        return done;
    }
}
