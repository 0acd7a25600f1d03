/*
 * Loads every song whose id is in a given list and posts the rows to a LiveData. invokeSuspend
 * builds an IN query with one argument per id and binds the ids in list order. It maps each cursor
 * row into a Song, then calls postValue, so observers receive the list on the main thread. The
 * body has no suspension points and runs in full on the thread that resumes it.
 */
package app.library.tasks;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.CoroutineScope;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Song;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.SongDao;
import app.media.IoUtils;
import dbutil.DbUtil;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LoadSongsByIds extends ContinuationImpl implements Function2 {
    public final MutableLiveData songsResult;
    public final AppRepositories repositories;
    public final ArrayList<Long> songIds;

    public LoadSongsByIds(MutableLiveData songsResult, AppRepositories repositories, ArrayList<Long> songIds, Continuation completion) {
        super(completion);
        this.songsResult = songsResult;
        this.repositories = repositories;
        this.songIds = songIds;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoadSongsByIds(songsResult, repositories, songIds, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows a failure carried in result before any database work starts.
        kotlin.ResultKt.throwOnFailure(result);

        SongDao dao = repositories.playerDatabase.songDao();

        StringBuilder builder = new StringBuilder();
        builder.append("Select * from song where song_id in (");
        int size = songIds.size();
        // acquire is told there are size arguments, and the loop binds indexes 1 to size, so the
        // placeholders appended here must number exactly size. Example: ids [5, null, 9] bind 5 at
        // index 1, NULL at index 2 and 9 at index 3.
        DbUtil.appendPlaceholders(size, builder);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (Long songId : songIds) {
            if (songId == null) {
                // A NULL in an IN list never compares equal, so a null id matches no row rather
                // than failing.
                query.bindNull(index);
            } else {
                query.bindLong(index, songId);
            }
            index++;
        }

        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        database.assertNotSuspendingTransaction();
        // The query has no ORDER BY, so rows come back in whatever order the database returns
        // them, not in songIds order. An id listed twice still yields that song once, and ids with
        // no matching row are simply absent.
        Cursor cursor = database.query(query);
        ArrayList<Song> songs;
        try {
            int songIdColumn = IoUtils.getColumnIndexOrThrow(cursor, "song_id");
            int titleColumn = IoUtils.getColumnIndexOrThrow(cursor, "title");
            int albumColumn = IoUtils.getColumnIndexOrThrow(cursor, "album");
            int albumIdColumn = IoUtils.getColumnIndexOrThrow(cursor, "album_id");
            int artistColumn = IoUtils.getColumnIndexOrThrow(cursor, "artist");
            int durationColumn = IoUtils.getColumnIndexOrThrow(cursor, "duration");
            int playedDurationColumn = IoUtils.getColumnIndexOrThrow(cursor, "played_duration");
            int updatedTimeColumn = IoUtils.getColumnIndexOrThrow(cursor, "updated_time");
            int listenCountColumn = IoUtils.getColumnIndexOrThrow(cursor, "listen_count");
            int isLovedColumn = IoUtils.getColumnIndexOrThrow(cursor, "is_loved");
            int filePathColumn = IoUtils.getColumnIndexOrThrow(cursor, "file_path");
            // The list is sized from getCount. NULL text columns become null, other columns are
            // read directly, and is_loved is true for any non-zero value.
            songs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long songId = cursor.getLong(songIdColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String album = cursor.isNull(albumColumn) ? null : cursor.getString(albumColumn);
                long albumId = cursor.getLong(albumIdColumn);
                String artist = cursor.isNull(artistColumn) ? null : cursor.getString(artistColumn);
                long duration = cursor.getLong(durationColumn);
                long playedDuration = cursor.getLong(playedDurationColumn);
                long updatedTime = cursor.getLong(updatedTimeColumn);
                int listenCount = cursor.getInt(listenCountColumn);
                boolean isLoved = cursor.getInt(isLovedColumn) != 0;
                String filePath = cursor.isNull(filePathColumn) ? null : cursor.getString(filePathColumn);
                songs.add(new Song(songId, title, album, albumId, artist, duration, playedDuration, updatedTime, listenCount, isLoved, filePath));
            }
        } finally {
            // Both are released in finally, so a failure while mapping rows still closes the
            // cursor and returns the pooled query.
            cursor.close();
            query.release();
        }

        songsResult.postValue(songs);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        LoadSongsByIds task = (LoadSongsByIds) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
