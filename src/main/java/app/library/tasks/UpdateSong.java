/*
 * Applies one kind of update to a stored song, chosen by three flags. It then reports the row
 * returned by DbUtil.updateSong to an optional callback on the main dispatcher through
 * NotifySongCallback. Each of the three update branches runs in its own Room transaction on the
 * player database.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Song;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.SongDao;
import dbutil.DbUtil;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class UpdateSong extends ContinuationImpl implements Function2 {

    /**
     * The three flags are checked in the order played, touched, loved, and only the first one that
     * is true is applied.
     */
    public final boolean played;
    public final AppRepositories repositories;
    public final Song song;
    public final boolean touched;
    public final boolean loved;
    public final Function1 callback;

    public UpdateSong(boolean played, AppRepositories repositories, Song song, boolean touched, boolean loved, Function1 callback, Continuation completion) {
        super(completion);
        this.played = played;
        this.repositories = repositories;
        this.song = song;
        this.touched = touched;
        this.loved = loved;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UpdateSong(played, repositories, song, touched, loved, callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried in result before any update.
        kotlin.ResultKt.throwOnFailure(result);

        Song updatedSong;

        // the last argument of updateSong marks which optional values keep their defaults
        if (played) {
            // Example: with played true and loved true, only this branch runs, and no loved update
            // is made in that call.
            SongDao dao = repositories.playerDatabase.songDao();
            RoomDatabase database = (PlayerDatabase_Impl) dao.database;
            database.beginTransaction();
            try {
                // The song's own playedDuration is passed, so the value written is whatever the
                // caller set on song before launching.
                updatedSong = DbUtil.updateSong(dao, song, null, null, song.playedDuration, 3);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else if (touched) {
            SongDao dao = repositories.playerDatabase.songDao();
            RoomDatabase database = (PlayerDatabase_Impl) dao.database;
            database.beginTransaction();
            try {
                // The value passed here is song.updatedTime, again read from the caller's object.
                updatedSong = DbUtil.updateSong(dao, song, song.updatedTime, null, null, 6);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else if (loved) {
            SongDao dao = repositories.playerDatabase.songDao();
            RoomDatabase database = (PlayerDatabase_Impl) dao.database;
            database.beginTransaction();
            try {
                // This branch always passes TRUE, so it can mark a song loved but never clears the
                // mark.
                updatedSong = DbUtil.updateSong(dao, song, null, Boolean.TRUE, null, 5);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            // With no flag set nothing is written, and the callback below still runs and receives
            // null.
            updatedSong = null;
        }

        // Launched after the transaction has ended and not awaited. A null callback is allowed
        // because NotifySongCallback checks for it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifySongCallback(callback, updatedSong, null));

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        UpdateSong task = (UpdateSong) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
