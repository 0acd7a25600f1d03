package app.library.tasks;

/**
 * Empties the media file table through the playlist database.
 */
public final class ClearPlaylists extends coroutines.SuspendBlock implements functions.Function2 {
    public final AppRepositories $this_clearPlaylists;

    public ClearPlaylists(AppRepositories appRepositories, continuations.Continuation continuation) {
        super(continuation);
        this.$this_clearPlaylists = appRepositories;
    }

    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new ClearPlaylists(this.$this_clearPlaylists, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.s(obj);
        // No transaction is opened here; the whole clear rests on the DAO call.
        this.$this_clearPlaylists.playlistDatabase.mediaFileDao().clear();
        return results.Done.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearPlaylists clearPlaylists = (ClearPlaylists) create((scopes.Scope) obj, (continuations.Continuation) obj2);
        results.Done done = results.Done.INSTANCE;
        clearPlaylists.invokeSuspend(done);
        return done;
    }
}
