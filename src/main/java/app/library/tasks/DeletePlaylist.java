/*
 * Coroutine body that removes a single playlist row through the playlist DAO's delete adapter.
 * invokeSuspend runs the delete in a transaction on the player database and returns Unit. invoke
 * creates a new instance bound to the given completion and runs its body at once.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

/**
 * Deletes one playlist inside a transaction.
 */
public final class DeletePlaylist extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final Playlist playlist;
    public final AppRepositories repositories;

    public DeletePlaylist(AppRepositories repositories, Playlist playlist, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repositories = repositories;
        this.playlist = playlist;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeletePlaylist(this.repositories, this.playlist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        dao.PlaylistDao playlistDao = this.repositories.playerDatabase.playlistDao();
        Playlist playlist = this.playlist;
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) playlistDao.database;
        // Checks that this thread is not inside a suspending Room transaction before a blocking
        // one is opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter matches the row by the entity's primary key; if no row matches, the
            // transaction still commits with nothing removed.
            playlistDao.deleteAdapter.handle(playlist);
            // Without setTransactionSuccessful, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is cast but not otherwise read; create copies the captured
        // repositories and playlist into the new instance.
        DeletePlaylist deletePlaylist = (DeletePlaylist) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        deletePlaylist.invokeSuspend(done);
        return done;
    }
}
