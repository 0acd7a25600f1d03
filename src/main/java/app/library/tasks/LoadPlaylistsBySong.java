/*
 * Coroutine body that checks whether any playlist mentions a given song id and reports the answer
 * to a callback on the main thread. invokeSuspend runs a LIKE query over the playlist table's
 * songs_id text, builds Playlist objects from the matching rows, and reduces them to one flag that
 * is true when at least one row matched. It then launches PlaylistEmptyNotifier in a new scope on
 * Dispatchers.Main, which calls onResult with that flag. invoke runs a fresh copy made by create.
 */
package app.library.tasks;

import android.database.Cursor;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LoadPlaylistsBySong extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.internal.Lambda onResult;
    public final long songId;
    public final AppRepositories repositories;

    public LoadPlaylistsBySong(AppRepositories appRepositories, long songId, kotlin.jvm.functions.Function1 onResult, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repositories = appRepositories;
        this.songId = songId;
        this.onResult = (kotlin.jvm.internal.Lambda) onResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadPlaylistsBySong(this.repositories, this.songId, (kotlin.jvm.functions.Function1) this.onResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        dao.PlaylistDao playlistDao = this.repositories.playerDatabase.playlistDao();
        // Matches playlists whose songs_id text holds an entry that starts with the id followed by ':'
        String pattern = "%\"" + this.songId + ":%";
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from playlist where songs_id like ?", 1);
        // The pattern is bound as the query's single parameter rather than joined into the SQL
        // text.
        query.bindString(1, pattern);
        androidx.room.RoomDatabase database = (PlayerDatabase_Impl) playlistDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList playlists;
        try {
            int nameIndex = app.media.IoUtils.getColumnIndexOrThrow(cursor, "name");
            int updatedTimeIndex = app.media.IoUtils.getColumnIndexOrThrow(cursor, "updated_time");
            int songsIdIndex = app.media.IoUtils.getColumnIndexOrThrow(cursor, "songs_id");
            int playlistIdIndex = app.media.IoUtils.getColumnIndexOrThrow(cursor, "playlist_id");
            playlists = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long updatedTime = cursor.getLong(updatedTimeIndex);
                String songsId = cursor.isNull(songsIdIndex) ? null : cursor.getString(songsIdIndex);
                // IdLists.fromString turns the songs_id text into the list held by Playlist;
                // below, only whether the list is empty is used.
                playlists.add(new Playlist(name, updatedTime, parsing.IdLists.fromString(songsId), cursor.getLong(playlistIdIndex)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // No matching rows gives false, one or more gives true.
        boolean doesExist = !playlists.isEmpty();
        // The callback runs on the main dispatcher rather than this database thread; launch is not
        // awaited, so this body may return before onResult is called.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaylistEmptyNotifier((kotlin.jvm.functions.Function1) this.onResult, doesExist, null));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadPlaylistsBySong loadPlaylistsBySong = (LoadPlaylistsBySong) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        loadPlaylistsBySong.invokeSuspend(done);
        return done;
    }
}
