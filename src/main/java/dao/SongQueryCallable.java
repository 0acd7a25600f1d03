package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one song query each time the song table changes (the body of a LiveData query). Kind 0 reads the first
 * column as text (the "songId:albumId" keys); the other kinds read whole songs.
 */
public final class SongQueryCallable implements Callable<List<Object>> {
    public final SongDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public SongQueryCallable(SongDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public List<Object> call() {
        Cursor cursor = dao.database.query(query);
        try {
            ArrayList<Object> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Kind 0 reads only column 0 as text, whatever the query selects.
                rows.add(kind == 0 ? cursor.getString(0) : SongDao.toSong(cursor));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Released only on collection, because the query runs again on every table change.
        query.release();
    }
}
