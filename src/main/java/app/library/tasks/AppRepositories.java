package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase;
import com.torbemex.files_db.db.PlaylistDatabase;
import com.torbemex.files_db.db.tables.Song;

import java.util.ArrayList;

import app.jobs.BackgroundScope;
import control.PlayOrigin;
import dao.SongDao;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import media.MediaMetaData;
import prefs.PreferencesHolder;

/**
 * The app's local storage: the player database (songs, playlists), the playlist database (the saved play queue) and
 * the settings. The tasks of this package run its database work on the background scope (BackgroundScope.scope)
 * and post their results on the main thread.
 */
public final class AppRepositories {
    /**
     * Songs and playlists.
     */
    public final PlayerDatabase playerDatabase;
    /**
     * Only the saved play queue.
     */
    public final PlaylistDatabase playlistDatabase;
    public final PreferencesHolder settings;

    public AppRepositories(PlayerDatabase playerDatabase, PlaylistDatabase playlistDatabase, PreferencesHolder settings) {
        this.playerDatabase = playerDatabase;
        this.playlistDatabase = playlistDatabase;
        this.settings = settings;
    }

    /** Whether the shake sensor controls playback ("is_sensor_activated"). */
    public boolean isSensorActivated() {
        // False until the setting has been written.
        return settings.preferences().getBoolean("is_sensor_activated", false);
    }

    /** Forgets the saved play queue (ClearSavedQueue). */
    public void clearSavedQueue() {
        // Fire-and-forget: this returns before the table is emptied.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSavedQueue(this, null));
    }

    /** Hands the callback whether the song is loved, on the main thread (LoadLovedSong). */
    public void loadLovedSong(long songId, Function1 callback) {
        // Returns at once; the callback runs later.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLovedSong(this, songId, callback, null));
    }

    /**
     * Writes one change of a song's row (UpdateSong) and hands the stored row to the callback on the main
     * thread: played (a play is counted), touched (its updated time), loved (the heart flips). Kotlin's
     * default-arguments form (bit 1 is the song): bits 2, 4, 8 and 16 of the mask leave played, touched, loved and the callback at
     * their defaults (false, false, false, none).
     */
    public static void updateSong(AppRepositories repositories, Song song, boolean played, boolean touched, boolean loved, Function1 callback, int mask) {
        // Example: mask 24 (8 | 16) resets loved to false and callback to null, and keeps played
        // and touched as passed.
        if ((mask & 2) != 0) {
            played = false;
        }
        if ((mask & 4) != 0) {
            touched = false;
        }
        if ((mask & 8) != 0) {
            loved = false;
        }
        if ((mask & 16) != 0) {
            callback = null;
        }
        // Returns before the row is written.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSong(played, repositories, song, touched, loved, callback, null));
    }

    /**
     * A track played to its end: its whole length (in seconds, as played_duration counts) is added to the time
     * it was listened to. A song not in the table is left alone.
     */
    public void play(long songId, PlayOrigin origin) {
        // Returns at once; the play is recorded later on the background scope.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordPlay(this, songId, null));
    }

    /** Saves the play queue in place of the saved one (SaveQueue). */
    public void saveQueue(ArrayList<MediaMetaData> queue) {
        // The list is handed to the task and read after this returns, so it should not be changed
        // meanwhile.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveQueue(this, queue, null));
    }

    /** The body of play(): adds a song's length to its played duration. */
    static final class RecordPlay extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
        final AppRepositories repositories;
        final long songId;

        RecordPlay(AppRepositories repositories, long songId, Continuation completion) {
            super(completion);
            this.repositories = repositories;
            this.songId = songId;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return new RecordPlay(repositories, songId, completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            // Each call runs on a fresh copy made by create(); the work never suspends.
            return ((RecordPlay) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            // Rethrows if the coroutine was resumed with a failure.
            kotlin.ResultKt.throwOnFailure(result);
            SongDao dao = repositories.playerDatabase.songDao();
            // The read and the write commit together, so a play is not lost between findById and
            // update.
            dao.database.beginTransaction();
            try {
                Song song = dao.findById(songId);
                if (song != null) {
                    // Integer division drops the rest: a 215500 ms track adds 215 s.
                    song.playedDuration += song.duration / 1000;
                    dao.update(song);
                }
                // Marked successful even when the song is missing; that commits an empty
                // transaction.
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            return Unit.INSTANCE;
        }
    }
}
