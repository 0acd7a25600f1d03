/*
 * Wraps Room access to the playlist table. insert returns the new row id, update runs through an
 * entity adapter, and findById runs a one-parameter query. toPlaylist turns the cursor's current
 * row into a Playlist, decoding the songs_id text with IdLists, and PlaylistQueryCallable reuses
 * it for the observed queries. Each write runs inside a transaction that commits only when the
 * call returns normally.
 */
package dao;

import adapters.InsertionAdapter;
import adapters.SharedStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.torbemex.files_db.db.tables.Playlist;

import parsing.IdLists;

/**
 * The playlist table.
 */
public final class PlaylistDao {
    public final RoomDatabase database;
    public final InsertionAdapter insertAdapter;
    /**
     * Kind 0 of EntityStatement: the playlist UPDATE, matched by playlist_id.
     */
    public final EntityStatement updateAdapter;
    /** Deletes a playlist. */
    public final EntityStatement deleteAdapter;
    /** Renames a playlist. */
    public final SharedStatement renameStatement;

    public PlaylistDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(database, 0);
        this.updateAdapter = new EntityStatement(database, 0);
        this.deleteAdapter = new EntityStatement(database, 2);
        this.renameStatement = new SharedStatement(database, 0);
    }

    public long insert(Playlist playlist) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId gives the rowid SQLite assigned to the inserted row.
            long rowId = insertAdapter.insertAndReturnId(playlist);
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            database.endTransaction();
        }
    }

    public void update(Playlist playlist) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the playlist and runs the UPDATE; an id that matches no row changes
            // nothing and throws nothing.
            updateAdapter.handle(playlist);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Playlist findById(long playlistId) {
        database.assertNotSuspendingTransaction();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE playlist_id = ?", 1);
        query.bindLong(1, playlistId);
        Cursor cursor = database.query(query, null);
        try {
            // Only the first row is read; when no row matches, the result is null.
            return cursor.moveToFirst() ? toPlaylist(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public static Playlist toPlaylist(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so every
        // query fed to this method must select all four columns.
        return new Playlist(cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getLong(cursor.getColumnIndexOrThrow("updated_time")),
                IdLists.fromString(cursor.getString(cursor.getColumnIndexOrThrow("songs_id"))), cursor.getLong(cursor.getColumnIndexOrThrow("playlist_id")));
    }
}
