/*
 * Removes one song from a stored playlist by rewriting the playlist row. It loads the playlist by
 * id, drops the song's key from its songsId collection, stamps updatedTime and writes the row
 * back.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.PlaylistDao;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import media.MediaMetaData;
import androidx.room.RoomDatabase;

public final class RemoveSongFromPlaylist extends ContinuationImpl implements Function2 {
    public final AppRepositories repositories;
    public final long playlistId;
    public final MediaMetaData song;

    public RemoveSongFromPlaylist(AppRepositories repositories, long playlistId, MediaMetaData song, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.playlistId = playlistId;
        this.song = song;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RemoveSongFromPlaylist(repositories, playlistId, song, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        PlaylistDao dao = repositories.playerDatabase.playlistDao();
        // Playlist entries are keyed as "songId:albumId", so the key must be built the same way for
        // remove to match.
        String songKey = app.media.IoUtils.toSongKey(song);

        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        // The read, change and write share one transaction, so they commit together or, if any
        // step throws, roll back together.
        database.beginTransaction();
        try {
            Playlist old = dao.findById(playlistId);
            // A missing playlist leaves everything unchanged, and the transaction still commits.
            // If the key is not in songsId, the collection is unchanged, but updatedTime is still
            // set to now and the row is still written.
            if (old != null) {
                old.songsId.remove(songKey);
                // The value is wall-clock milliseconds since the epoch.
                old.updatedTime = System.currentTimeMillis();
                dao.update(old);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        RemoveSongFromPlaylist task = (RemoveSongFromPlaylist) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
