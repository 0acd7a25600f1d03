package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

/**
 * Writes one playlist inside a transaction.
 */
public final class SavePlaylist extends coroutines.SuspendBlock implements functions.Function2 {
    public final Playlist $playlist;
    public final AppRepositories $this_savePlaylist;

    public SavePlaylist(AppRepositories appRepositories, Playlist playlist, continuations.Continuation continuation) {
        super(continuation);
        this.$this_savePlaylist = appRepositories;
        this.$playlist = playlist;
    }

    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new SavePlaylist(this.$this_savePlaylist, this.$playlist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.s(obj);
        dao.PlaylistDao playlistDao = this.$this_savePlaylist.playerDatabase.playlistDao();
        Playlist playlist = this.$playlist;
        room.Database database = (PlayerDatabase_Impl) playlistDao.database;
        database.checkNotSuspended();
        database.beginTransaction();
        try {
            ((dao.PlaylistWriter) playlistDao.writer).write(playlist);
            // Without markSuccessful, endTransaction rolls the write back.
            database.markSuccessful();
        } finally {
            database.endTransaction();
        }
        return results.Done.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePlaylist savePlaylist = (SavePlaylist) create((scopes.Scope) obj, (continuations.Continuation) obj2);
        results.Done done = results.Done.INSTANCE;
        savePlaylist.invokeSuspend(done);
        return done;
    }
}
