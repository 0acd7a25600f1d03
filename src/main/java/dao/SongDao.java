/*
 * Reads and writes rows of the song table through Room. Its fields are assigned from outside after
 * construction, so no method may run before the database and the adapters are set. Inserts and
 * updates each run in a transaction that commits or rolls back as a whole. Reads go through query,
 * which drains the cursor into Songs with toSong and then releases the query. DbUtil.updateSong
 * combines findById, insert and update to merge a change into a stored row.
 */
package dao;

import adapters.SharedStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.torbemex.files_db.db.tables.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The song table: PlayerDatabase_Impl sets the database and the statements.
 */
public final class SongDao {
    public RoomDatabase database;
    public EntityInsertionAdapter<Object> insertAdapter;
    public EntityDeletionOrUpdateAdapter<Object> updateAdapter;
    /** Deletes a song by id. */
    public SharedStatement deleteStatement;
    /** Writes a song's title, album and artist. */
    public SharedStatement updateTagsStatement;

    public void insert(Song song) {
        // A one-element list goes through the same transaction path as insertAll.
        insertAll(java.util.Collections.singletonList(song));
    }

    public void insertAll(List<Song> songs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every song in the list is inserted in one transaction; a failure on any row rolls
            // them all back.
            insertAdapter.insert(songs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void update(Song song) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the song and runs the UPDATE keyed by song_id; a song with no stored
            // row changes nothing.
            updateAdapter.handle(song);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Song findById(long songId) {
        // The not-in-suspending-transaction check is left to query, which runs next.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM song WHERE song_id = ?", 1);
        query.bindLong(1, songId);
        List<Song> songs = query(query);
        // An id with no row gives null; otherwise the first row returned is used.
        return songs.isEmpty() ? null : songs.get(0);
    }

    public List<Song> query(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            ArrayList<Song> songs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                songs.add(toSong(cursor));
            }
            return songs;
        } finally {
            cursor.close();
            // query releases the RoomSQLiteQuery it receives, so a caller must neither reuse nor
            // release it afterwards.
            query.release();
        }
    }

    public static Song toSong(Cursor cursor) {
        // is_loved is stored as an integer, and any non-zero value reads as true; the column order
        // here must match Song's constructor.
        return new Song(cursor.getLong(cursor.getColumnIndexOrThrow("song_id")), cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("album")), cursor.getLong(cursor.getColumnIndexOrThrow("album_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("artist")), cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                cursor.getLong(cursor.getColumnIndexOrThrow("played_duration")), cursor.getLong(cursor.getColumnIndexOrThrow("updated_time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("listen_count")), cursor.getInt(cursor.getColumnIndexOrThrow("is_loved")) != 0,
                cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
    }
}
