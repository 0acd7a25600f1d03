/*
 * Runs one playlist insert inside a Room transaction, then writes the returned row id back onto
 * the caller's Playlist before posting it. The body has no suspension points, so invokeSuspend
 * runs start to finish in one call. create copies the captured repositories, playlist and LiveData
 * into a fresh instance for a new completion.
 */
package app.library.tasks;

import androidx.lifecycle.MutableLiveData;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import adapters.InsertionAdapter;
import dao.PlaylistDao;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

/**
 * Inserts the playlist, stores the new row id on it and posts it to createdPlaylist.
 */
public final class InsertPlaylist extends ContinuationImpl implements Function2 {

    public final AppRepositories repositories;
    public final Playlist playlist;
    public final MutableLiveData createdPlaylist;

    public InsertPlaylist(AppRepositories repositories, Playlist playlist, MutableLiveData createdPlaylist, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.playlist = playlist;
        this.createdPlaylist = createdPlaylist;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new InsertPlaylist(repositories, playlist, createdPlaylist, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        kotlin.ResultKt.throwOnFailure(result);

        PlaylistDao dao = repositories.playerDatabase.playlistDao();
        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            InsertionAdapter insertAdapter = dao.insertAdapter;
            // The statement is borrowed from the insert adapter and returned in the inner finally,
            // so it is released even when bind or executeInsert throws. The outer finally then
            // ends the transaction.
            SupportSQLiteStatement statement = insertAdapter.acquire();
            try {
                insertAdapter.bind(statement, playlist);
                id = statement.executeInsert();
            } finally {
                insertAdapter.release(statement);
            }
            // This line runs only when the insert did not throw. If it is skipped, endTransaction
            // rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The id is set on the same object that was passed in, so any caller holding that Playlist
        // also sees the new id.
        playlist.playlistId = id;

        // postValue hands the value to the main thread. If several posts land before it runs,
        // observers see only the last one.
        createdPlaylist.postValue(playlist);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        InsertPlaylist task = (InsertPlaylist) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
