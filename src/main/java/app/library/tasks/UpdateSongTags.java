/*
 * A coroutine body that runs one bound UPDATE on the player database without ever suspending.
 * invoke copies the task onto the given completion and calls invokeSuspend with Unit.
 * invokeSuspend acquires the DAO's shared tag statement, binds the four values, executes it inside
 * a transaction and hands the statement back in a finally block.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;

/**
 * Overwrites the title, album and artist of one song row, keyed by song id.
 */
public final class UpdateSongTags extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final long songId;
    public final String title;
    public final String album;
    public final AppRepositories repositories;
    public final String artist;

    public UpdateSongTags(AppRepositories repositories, long songId, String title, String album, String artist, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repositories = repositories;
        this.songId = songId;
        this.title = title;
        this.album = album;
        this.artist = artist;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateSongTags(this.repositories, this.songId, this.title, this.album, this.artist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        dao.SongDao songDao = this.repositories.playerDatabase.songDao();
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) songDao.database;
        // Throws if this thread is already inside a suspending Room transaction, where the
        // blocking beginTransaction below must not be used.
        database.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement updateStatement = songDao.updateTagsStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
        // Binding order follows the statement's placeholders: title 1, album 2, artist 3, song id 4.
        statement.bindString(1, this.title);
        statement.bindString(2, this.album);
        statement.bindString(3, this.artist);
        statement.bindLong(4, this.songId);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally lets the next caller reuse the shared statement, even when the
            // update failed.
            updateStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body to its end on this thread and returns Unit, never a suspended marker.
        UpdateSongTags updateSongTags = (UpdateSongTags) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        updateSongTags.invokeSuspend(done);
        return done;
    }
}
