package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;

/**
 * Deletes through the media DAO's statement, then removes the id text from the playlist rows.
 */
public final class DeletePlaylistById extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final long $playlistId;
    public final AppRepositories $this_deletePlaylistById;

    public DeletePlaylistById(AppRepositories appRepositories, long playlistId, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$this_deletePlaylistById = appRepositories;
        this.$playlistId = playlistId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeletePlaylistById(this.$this_deletePlaylistById, this.$playlistId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        AppRepositories appRepositories = this.$this_deletePlaylistById;
        dao.SongDao mediaDao = appRepositories.playerDatabase.songDao();
        androidx.room.RoomDatabase mediaDatabase = (PlayerDatabase_Impl) mediaDao.database;
        mediaDatabase.assertNotSuspendingTransaction();
        // The shared statement is acquired once and must be released in the finally block so it
        // can be reused.
        androidx.room.SharedSQLiteStatement deleteStatement = mediaDao.deleteStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        long playlistId = this.$playlistId;
        statement.bindLong(1, playlistId);
        // The two deletes use separate transactions, so a failure in the second leaves the first
        // committed.
        mediaDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mediaDatabase.setTransactionSuccessful();
        } finally {
            mediaDatabase.endTransaction();
            deleteStatement.release(statement);
        }
        dao.PlaylistDao playlistDao = appRepositories.playerDatabase.playlistDao();
        // The id is matched as text, the form in which the playlist rows store their song ids.
        String idText = String.valueOf(playlistId);
        androidx.room.RoomDatabase playlistDatabase = (PlayerDatabase_Impl) playlistDao.database;
        playlistDatabase.beginTransaction();
        try {
            queries.PlaylistQueries.removeSongId(playlistDao, idText);
            playlistDatabase.setTransactionSuccessful();
        } finally {
            playlistDatabase.endTransaction();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeletePlaylistById deletePlaylistById = (DeletePlaylistById) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        deletePlaylistById.invokeSuspend(done);
        return done;
    }
}
