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
 * Sets the path for one row by id in the player database.
 */
public final class UpdateMediaPath extends ContinuationImpl implements Function2 {

    public final AppRepositories repositories;
    public final long id;
    public final String path;

    public UpdateMediaPath(AppRepositories repositories, long id, String path, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.id = id;
        this.path = path;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UpdateMediaPath(repositories, id, path, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        PlaylistDao dao = repositories.playerDatabase.playlistDao();
        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        database.assertNotSuspendingTransaction();
        SharedStatement updateStatement = dao.renameStatement;
        SupportSQLiteStatement statement = updateStatement.acquire();
        // A null path binds SQL NULL, clearing the stored value.
        if (path == null) {
            statement.bindNull(1);
        } else {
            // The argument order here is value first, then index.
            statement.bindString(1, path);
        }
        // Index 2 is the id in the where clause.
        statement.bindLong(2, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The shared statement is released after the transaction ends, whether or not the
            // update succeeded.
            updateStatement.release(statement);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        UpdateMediaPath task = (UpdateMediaPath) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
