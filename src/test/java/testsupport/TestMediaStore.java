/*
 * Stands in for MediaStore in tests. It serves queries, updates, deletes and file opens on a
 * one-table in-memory SQLite database and writes playable WAV files. install registers the
 * provider, addSong writes a file and inserts its row, and setKind can then mark a row as a
 * ringtone, alarm or notification. Item URIs, ending in a numeric id, are narrowed to that row;
 * other URIs pass the caller's selection through unchanged.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The device's MediaStore for the tests: a provider for the "media" authority over an in-memory SQLite table of
 * audio rows (projection, selection, sort order and deletes as the app asks them), and short WAV files to play.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider for the media authority and returns it. */
    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each installed provider starts empty.
        db = SQLiteDatabase.create(null);
        // Column names follow MediaStore's; music is the default kind, so added songs count as
        // music unless setKind changes them.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                + " duration INTEGER, _data TEXT, _size INTEGER, date_modified INTEGER, mime_type TEXT, _display_name TEXT,"
                + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0)");
        return true;
    }

    /** Adds a song with a real WAV file of the given seconds under folder; returns its content URI. */
    public Uri addSong(File folder, long id, String title, String artist, String album, long albumId, int seconds) throws IOException {
        // Spaces become underscores in the file name; two songs with the same title would share
        // and overwrite one file.
        File file = writeWav(new File(folder, title.replace(' ', '_') + ".wav"), seconds);
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", albumId);
        // Duration is stored in milliseconds: 30 seconds gives 30000.
        values.put("duration", seconds * 1000L);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        // date_modified reuses the id, so ordering by date gives the same order as by id.
        values.put("date_modified", id);
        values.put("mime_type", "audio/wav");
        values.put("_display_name", file.getName());
        db.insert("audio", null, values);
        // The returned URI is an item URI, which query, update, delete and openFile narrow to this
        // row.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Marks a row as another kind of sound (is_ringtone, is_alarm, is_notification) instead of music. */
    public void setKind(long id, String column) {
        ContentValues values = new ContentValues();
        values.put("is_music", 0);
        values.put(column, 1);
        // The target column is inserted into SQL as given, so it must be one of the table's kind
        // columns.
        db.update("audio", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = selection;
        if (isItem(uri)) {
            where = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("audio", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            // An item URI ignores the caller's selection and deletes only its own row.
            return db.delete("audio", "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            return db.update("audio", values, "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        return db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new rowid, which is appended to the URI as given, or
        // -1 if the insert fails.
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the WAV type, matching what writeWav produces.
        return "audio/wav";
    }

    /** Opens the row's _data file (ContentResolver.openInputStream / openOutputStream on an item URI). */
    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Goes through query, so only item URIs pick one row; for others the first row's file is
        // opened.
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            // The mode string, such as "r" or "rw", is converted to the descriptor's mode flags.
            return android.os.ParcelFileDescriptor.open(new File(row.getString(0)), android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as an id, so collection URIs fall back to the
        // caller's selection.
        return last != null && last.matches("\\d+");
    }

    /** A mono 16-bit 8 kHz WAV of a quiet tone, the given seconds long. */
    public static File writeWav(File file, int seconds) throws IOException {
        int rate = 8000;
        int samples = rate * seconds;
        file.getParentFile().mkdirs();
        // DataOutputStream writes big-endian, so every number is byte-reversed into WAV's
        // little-endian order.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // The RIFF size counts everything after this field: 36 header bytes plus the data. For
            // 30 s that is 240000 samples, 480000 data bytes, and 480036.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is PCM, followed by one channel.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            // Byte rate is 8000 samples of 2 bytes, 16000 a second; the block align after it is 2
            // bytes per frame.
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // A 440 Hz sine scaled to 2000 of the 32767 range keeps the tone quiet.
                out.writeShort(Short.reverseBytes((short) (Math.sin(i * 2 * Math.PI * 440 / rate) * 2000)));
            }
        }
        return file;
    }
}
