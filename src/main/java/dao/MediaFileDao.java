/*
 * Reads and writes the saved play queue in the media_file table through Room. Rows are inserted as
 * a batch, cleared with one shared delete statement, and read back in window_index order, with
 * Gson decoding each row's track from JSON. Every method first asserts that it is not running
 * inside a suspending transaction. Each write runs in its own transaction, so a failure rolls back
 * the whole batch.
 */
package dao;

import adapters.InsertionAdapter;
import adapters.SharedStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.torbemex.files_db.db.tables.MediaFile;

import java.util.ArrayList;
import java.util.List;

import media.MediaMetaData;

/**
 * The media_file table: the saved play queue, one row a window index.
 */
public final class MediaFileDao {
    public final RoomDatabase database;
    public final InsertionAdapter insertAdapter;
    public final SharedStatement deleteAllStatement;

    public MediaFileDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertionAdapter(database, 1);
        this.deleteAllStatement = new SharedStatement(database, 1);
    }

    public void insertAll(List<MediaFile> mediaFiles) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If setTransactionSuccessful is not reached, endTransaction rolls back, so an
            // exception on any row discards the whole list.
            insertAdapter.insert(mediaFiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it returns
        // to the shared statement even when the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    public List<MediaFile> getAll() {
        database.assertNotSuspendingTransaction();
        // The query has no parameters, hence 0; ordering by window_index returns the list in queue
        // order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from media_file order by window_index", 0);
        Cursor cursor = database.query(query, null);
        try {
            ArrayList<MediaFile> mediaFiles = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A fresh Gson parses each row's media_file column into a MediaMetaData; a null
                // column yields a null track.
                mediaFiles.add(new MediaFile(cursor.getInt(cursor.getColumnIndexOrThrow("window_index")), cursor.getLong(cursor.getColumnIndexOrThrow("media_id")),
                        new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("media_file")), MediaMetaData.class)));
            }
            return mediaFiles;
        } finally {
            // The cursor is closed and the query returned to Room's pool even if decoding throws
            // partway through.
            cursor.close();
            query.release();
        }
    }
}
