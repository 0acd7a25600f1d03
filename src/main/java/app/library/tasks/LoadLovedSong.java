/*
 * Looks up one song by id, keeps it only if it is marked loved, and reports the answer to a
 * callback on the main dispatcher. invokeSuspend runs the query on whatever thread resumes it and
 * maps the rows into Song objects. It then launches FirstSongCallback with that list, which
 * reduces it to a single Boolean. The callback runs later on the main dispatcher, after this
 * method has returned.
 */
package app.library.tasks;

import android.database.Cursor;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Song;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.SongDao;
import app.media.IoUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LoadLovedSong extends ContinuationImpl implements Function2 {
    public final AppRepositories repositories;
    public final long songId;
    public final Lambda callback;

    public LoadLovedSong(AppRepositories repositories, long songId, Function1 callback, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.songId = songId;
        this.callback = (Lambda) callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoadLovedSong(repositories, songId, (Function1) callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows a failure carried in result before querying.
        kotlin.ResultKt.throwOnFailure(result);

        SongDao dao = repositories.playerDatabase.songDao();
        // The WHERE clause and limit 1 mean the list holds zero or one row. For example, songId 42
        // with is_loved 1 gives one row, and the callback gets true. A song that is not loved, or
        // no song with that id, gives an empty list and false. The pooled query has one argument
        // slot, bound at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from song where is_loved = 1 and song_id =? limit 1", 1);
        query.bindLong(1, songId);
        RoomDatabase database = (PlayerDatabase_Impl) dao.database;
        database.assertNotSuspendingTransaction();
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
            // Nullable text columns are checked with isNull and become null, while numeric columns
            // are read without a check. is_loved becomes true for any non-zero value.
            songs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(songIdColumn);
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
                songs.add(new Song(id, title, album, albumId, artist, duration, playedDuration, updatedTime, listenCount, isLoved, filePath));
            }
        } finally {
            // Closing the cursor and returning the query to the pool sit in finally, so neither
            // leaks when row mapping throws.
            cursor.close();
            query.release();
        }

        // A null completion is enough here because launch builds the running coroutine through
        // create, which supplies the real completion. The launch is not awaited.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstSongCallback(songs, (Function1) callback, null));


        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // Runs the whole body in this call and returns Unit; the value from invokeSuspend is
        // discarded.
        LoadLovedSong task = (LoadLovedSong) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
