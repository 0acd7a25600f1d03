/*
 * Coroutine body that stores a batch of media items as song rows and then adds their keys to one
 * playlist. invokeSuspend first inserts every song through the song DAO, outside any transaction,
 * while collecting each song's key in input order. It then reads the playlist, merges the keys
 * into its songsId list and writes it back, with the read and the write inside one transaction.
 * invoke builds a fresh instance through create and runs its body at once.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddSongsToPlaylist extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final ArrayList<media.MediaMetaData> songs;
    public final AppRepositories repositories;
    public final long playlistId;

    public AddSongsToPlaylist(ArrayList<media.MediaMetaData> songs, AppRepositories appRepositories, long playlistId, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.songs = songs;
        this.repositories = appRepositories;
        this.playlistId = playlistId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AddSongsToPlaylist(this.songs, this.repositories, this.playlistId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ArrayList songIds = new ArrayList();
        ArrayList songs = this.songs;
        AppRepositories appRepositories = this.repositories;
        Iterator iterator = songs.iterator();
        while (iterator.hasNext()) {
            media.MediaMetaData song = (media.MediaMetaData) iterator.next();
            // Each song row is inserted before the playlist is looked up, so the rows remain even
            // when no playlist matches playlistId.
            appRepositories.playerDatabase.songDao().insert(app.media.IoUtils.toSong(song));
            songIds.add(app.media.IoUtils.toSongKey(song));
        }
        dao.PlaylistDao playlistDao = appRepositories.playerDatabase.playlistDao();
        long playlistId = this.playlistId;
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) playlistDao.database;
        database.beginTransaction();
        try {
            Playlist playlist = playlistDao.findById(playlistId);
            // An unknown playlistId skips the update, but the transaction is still marked
            // successful and commits with no change.
            if (playlist != null) {
                if (playlist.songsId.isEmpty()) {
                    // An empty playlist takes songIds as is, without distinct, so a song repeated
                    // in the batch stays repeated.
                    playlist.songsId = songIds;
                } else {
                    // New keys come first and existing ones follow; distinct keeps first
                    // occurrences, so existing [a, b] plus new [b, c] gives [b, c, a, b] and then
                    // [b, c, a].
                    songIds.addAll(playlist.songsId);
                    playlist.songsId = new ArrayList(kotlin.collections.CollectionsKt.distinct(songIds));
                }
                playlist.updatedTime = System.currentTimeMillis();
                playlistDao.update(playlist);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AddSongsToPlaylist addSongsToPlaylist = (AddSongsToPlaylist) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        addSongsToPlaylist.invokeSuspend(done);
        return done;
    }
}
