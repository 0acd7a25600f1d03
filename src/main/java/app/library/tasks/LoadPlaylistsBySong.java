package app.library.tasks;

import android.database.Cursor;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

import scopes.Dispatcher;
import scopes.Launcher;

/**
 * Reports whether any playlist's song id text contains the given song id.
 */
public final class LoadPlaylistsBySong extends coroutines.SuspendBlock implements functions.Function2 {
    public final runtime.LambdaBase $onResult;
    public final long $songId;
    public final AppRepositories $this_loadContainsPlaylists;

    public LoadPlaylistsBySong(AppRepositories appRepositories, long songId, functions.Function1 onResult, continuations.Continuation continuation) {
        super(continuation);
        this.$this_loadContainsPlaylists = appRepositories;
        this.$songId = songId;
        this.$onResult = (runtime.LambdaBase) onResult;
    }

    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new LoadPlaylistsBySong(this.$this_loadContainsPlaylists, this.$songId, (functions.Function1) this.$onResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.s(obj);
        dao.PlaylistDao playlistDao = this.$this_loadContainsPlaylists.playerDatabase.playlistDao();
        // Matches playlists whose songs_id text contains the id followed by ':'
        String pattern = "%" + this.$songId + ":%";
        playlistDao.getClass();
        room.SqlQuery query = room.SqlQuery.acquire("Select * from playlist where songs_id like ?", 1);
        // The pattern is built by concatenation, so this null branch is never taken.
        if (pattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(pattern, 1);
        }
        room.Database database = (PlayerDatabase_Impl) playlistDao.database;
        database.checkNotSuspended();
        Cursor cursor = database.query(query);
        ArrayList playlists;
        try {
            int nameIndex = helpers.DbHelpers.columnIndex(cursor, "name");
            int updatedTimeIndex = helpers.DbHelpers.columnIndex(cursor, "updated_time");
            int songsIdIndex = helpers.DbHelpers.columnIndex(cursor, "songs_id");
            int playlistIdIndex = helpers.DbHelpers.columnIndex(cursor, "playlist_id");
            // The cursor count gives the exact list size, avoiding regrowth.
            playlists = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long updatedTime = cursor.getLong(updatedTimeIndex);
                String songsId = cursor.isNull(songsIdIndex) ? null : cursor.getString(songsIdIndex);
                playlists.add(new Playlist(name, updatedTime, parsing.IdLists.fromString(songsId), cursor.getLong(playlistIdIndex)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Only the existence flag is passed on; the loaded playlists are discarded.
        boolean doesExist = !playlists.isEmpty();
        Dispatcher dispatcher = scopes.DispatcherHolder.dispatcher;
        // The callback is delivered through a separate launch rather than invoked inline.
        Launcher.launch(kotlinx.coroutines.internal.h.a, new PlaylistEmptyNotifier((functions.Function1) this.$onResult, doesExist, null));
        return results.Done.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadPlaylistsBySong loadPlaylistsBySong = (LoadPlaylistsBySong) create((scopes.Scope) obj, (continuations.Continuation) obj2);
        results.Done done = results.Done.INSTANCE;
        loadPlaylistsBySong.invokeSuspend(done);
        return done;
    }
}
