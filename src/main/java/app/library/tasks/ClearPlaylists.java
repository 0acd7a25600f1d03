package app.library.tasks;

/**
 * Empties the media file table through the playlist database.
 */
public final class ClearPlaylists extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final AppRepositories $this_clearPlaylists;

    public ClearPlaylists(AppRepositories appRepositories, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$this_clearPlaylists = appRepositories;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearPlaylists(this.$this_clearPlaylists, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // No transaction is opened here; the whole clear rests on the DAO call.
        this.$this_clearPlaylists.playlistDatabase.mediaFileDao().deleteAll();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearPlaylists clearPlaylists = (ClearPlaylists) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        clearPlaylists.invokeSuspend(done);
        return done;
    }
}
