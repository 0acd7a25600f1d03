/*
 * Coroutine body that deletes one song row and then strips that song's id from the playlists, as
 * two transactions run one after the other. The song delete reuses the DAO's shared prepared
 * statement with the id bound to its only parameter. The playlist step starts only after the first
 * transaction has ended, and passes the id as text to PlaylistQueries.removeSongId. invoke runs a
 * fresh copy made by create.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;

/**
 * Deletes one song row by id, then removes the song id from the playlist rows.
 */
public final class DeleteSongById extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final long songId;
    public final AppRepositories repositories;

    public DeleteSongById(AppRepositories repositories, long songId, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repositories = repositories;
        this.songId = songId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeleteSongById(this.repositories, this.songId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AppRepositories appRepositories = this.repositories;
        dao.SongDao songDao = appRepositories.playerDatabase.songDao();
        androidx.room.RoomDatabase songDatabase = (PlayerDatabase_Impl) songDao.database;
        songDatabase.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement deleteStatement = songDao.deleteStatement;
        // The acquired statement belongs to the SharedSQLiteStatement until released; the finally
        // block hands it back even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        long songId = this.songId;
        // SQLite parameters are 1-based, so index 1 is the first placeholder.
        statement.bindLong(1, songId);
        songDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            songDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful ran, so an exception from
            // the delete leaves the song row in place.
            songDatabase.endTransaction();
            deleteStatement.release(statement);
        }
        dao.PlaylistDao playlistDao = appRepositories.playerDatabase.playlistDao();
        // The id is converted to its decimal text, so 42 becomes "42", for the playlist query.
        String idText = String.valueOf(songId);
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
    public final Object invoke(Object scope, Object completion) {
        DeleteSongById deleteSongById = (DeleteSongById) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        deleteSongById.invokeSuspend(done);
        return done;
    }
}
