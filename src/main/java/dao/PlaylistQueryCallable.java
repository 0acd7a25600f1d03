package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one playlist query each time the playlist table changes (the body of a LiveData query). Kind 1 reads every
 * row; kind 0 reads one playlist, or null when there is none.
 */
public final class PlaylistQueryCallable implements Callable<Object> {
    public final PlaylistDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public PlaylistQueryCallable(PlaylistDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The same query object runs on every table change, so it is not released here.
        Cursor cursor = dao.database.query(query);
        try {
            if (kind == 0) {
                // Kind 0 returns null when the playlist does not exist; every other kind returns a
                // list, which may be empty.
                return cursor.moveToFirst() ? PlaylistDao.toPlaylist(cursor) : null;
            }
            ArrayList<Object> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(PlaylistDao.toPlaylist(cursor));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when this callable is collected, because it is run again on
        // every change.
        query.release();
    }
}
