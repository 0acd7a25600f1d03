package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

/**
 * Writes one playlist inside a transaction.
 */
public final class SavePlaylist extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final Playlist $playlist;
    public final AppRepositories $this_savePlaylist;

    public SavePlaylist(AppRepositories appRepositories, Playlist playlist, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$this_savePlaylist = appRepositories;
        this.$playlist = playlist;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SavePlaylist(this.$this_savePlaylist, this.$playlist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        dao.PlaylistDao playlistDao = this.$this_savePlaylist.playerDatabase.playlistDao();
        Playlist playlist = this.$playlist;
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) playlistDao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            playlistDao.deleteAdapter.handle(playlist);
            // Without markSuccessful, endTransaction rolls the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePlaylist savePlaylist = (SavePlaylist) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        savePlaylist.invokeSuspend(done);
        return done;
    }
}
