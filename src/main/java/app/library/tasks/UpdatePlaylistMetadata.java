package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;

/**
 * Overwrites name, song id text and updated time for one row, keyed by id.
 */
public final class UpdatePlaylistMetadata extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final long $id;
    public final String $name;
    public final String $songsId;
    public final AppRepositories $this_updatePlaylistMetadata;
    public final String $updatedTime;

    public UpdatePlaylistMetadata(AppRepositories appRepositories, long id, String name, String songsId, String updatedTime, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$this_updatePlaylistMetadata = appRepositories;
        this.$id = id;
        this.$name = name;
        this.$songsId = songsId;
        this.$updatedTime = updatedTime;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdatePlaylistMetadata(this.$this_updatePlaylistMetadata, this.$id, this.$name, this.$songsId, this.$updatedTime, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        dao.SongDao mediaDao = this.$this_updatePlaylistMetadata.playerDatabase.songDao();
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) mediaDao.database;
        database.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement updateStatement = mediaDao.updateTagsStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
        // Binding order follows the statement's placeholders: name 1, songs 2, time 3, id 4.
        statement.bindString(1, this.$name);
        statement.bindString(2, this.$songsId);
        // The updated time is bound as a string, not a long.
        statement.bindString(3, this.$updatedTime);
        statement.bindLong(4, this.$id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release happens after the transaction ends, even on failure, so the shared statement
            // stays reusable.
            updateStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdatePlaylistMetadata updatePlaylistMetadata = (UpdatePlaylistMetadata) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        updatePlaylistMetadata.invokeSuspend(done);
        return done;
    }
}
