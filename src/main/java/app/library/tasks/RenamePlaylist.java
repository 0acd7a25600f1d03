/*
 * Sets a new name on one playlist row using a shared, pre-built update statement from the playlist
 * DAO, run inside a Room transaction.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.PlaylistDao;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import adapters.SharedStatement;
import androidx.room.RoomDatabase;

/**
 * Renames one playlist, by id.
 */
public final class RenamePlaylist extends ContinuationImpl implements Function2 {

    public final AppRepositories repositories;
    public final long playlistId;
    public final String name;

    public RenamePlaylist(AppRepositories repositories, long playlistId, String name, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.playlistId = playlistId;
        this.name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RenamePlaylist(repositories, playlistId, name, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        PlaylistDao dao = repositories.playerDatabase.playlistDao();
        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        database.assertNotSuspendingTransaction();
        SharedStatement updateStatement = dao.renameStatement;
        // The statement is borrowed from renameStatement and must go back through release. That
        // happens in the finally below, after endTransaction, so it is returned even when the
        // update throws.
        SupportSQLiteStatement statement = updateStatement.acquire();
        // A null name binds SQL NULL.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // The name is bound at index 1 and the id at index 2, so the placeholder order in the
        // rename SQL must be name first, then id.
        statement.bindLong(2, playlistId);
        database.beginTransaction();
        try {
            // The affected-row count is ignored, so an id with no row changes nothing and raises
            // no error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(statement);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // Runs the whole body in this call, so the rename is done by the time invoke returns.
        RenamePlaylist task = (RenamePlaylist) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
