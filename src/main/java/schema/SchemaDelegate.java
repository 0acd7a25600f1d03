/*
 * Room open-helper delegate for both databases: the constructor checks whether its owner is a
 * PlayerDatabase, and every hook then picks the player tables (song, playlist) or the queue table
 * (media_file). createAllTables runs the CREATE statements, dropAllTables drops the tables named
 * in the column specs, and onOpen hands the opened database to its owner. onValidateSchema
 * rebuilds the expected layout of each table from the spec strings and compares it with what
 * SQLite reports, stopping at the first mismatch.
 */
package schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torbemex.files_db.db.PlayerDatabase;

import java.util.HashMap;
import java.util.HashSet;

import room.BaseDatabase;

/**
 * Creates, drops and validates the tables of one database: song and playlist for PlayerDatabase, media_file
 * (the saved play queue) for PlaylistDatabase.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Each statement uses IF NOT EXISTS, so running it against a file that already has the table
     * leaves the table and its rows untouched.
     */
    private static final String[] PLAYER_TABLES = {
        "CREATE TABLE IF NOT EXISTS `song` (`song_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `album` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `artist` TEXT NOT NULL, `duration` INTEGER NOT NULL, `played_duration` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `listen_count` INTEGER NOT NULL, `is_loved` INTEGER NOT NULL, `file_path` TEXT NOT NULL, PRIMARY KEY(`song_id`))",
        "CREATE TABLE IF NOT EXISTS `playlist` (`name` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `songs_id` TEXT NOT NULL, `playlist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
    };
    private static final String[] QUEUE_TABLES = {
        "CREATE TABLE IF NOT EXISTS `media_file` (`window_index` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `media_file` TEXT NOT NULL, PRIMARY KEY(`window_index`))"
    };
    // name:type:primary key position, every column NOT NULL
    private static final String[][] PLAYER_COLUMNS = {
        {"song", "song_id:INTEGER:1", "title:TEXT:0", "album:TEXT:0", "album_id:INTEGER:0", "artist:TEXT:0", "duration:INTEGER:0",
            "played_duration:INTEGER:0", "updated_time:INTEGER:0", "listen_count:INTEGER:0", "is_loved:INTEGER:0", "file_path:TEXT:0"},
        {"playlist", "name:TEXT:0", "updated_time:INTEGER:0", "songs_id:TEXT:0", "playlist_id:INTEGER:1"}
    };
    private static final String[][] QUEUE_COLUMNS = {
        {"media_file", "window_index:INTEGER:1", "media_id:INTEGER:0", "media_file:TEXT:0"}
    };

    private final BaseDatabase database;
    private final boolean isPlayerDatabase;

    public SchemaDelegate(BaseDatabase database) {
        // The schema version this delegate reports to RoomOpenHelper.
        super(1);
        this.database = database;
        // Any database that is not a PlayerDatabase, PlaylistDatabase included, gets the
        // media_file schema.
        this.isPlayerDatabase = database instanceof PlayerDatabase;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String sql : isPlayerDatabase ? PLAYER_TABLES : QUEUE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Table names come from the first entry of each column spec, so the CREATE arrays and the
        // column arrays must list the same tables.
        for (String[] table : isPlayerDatabase ? PLAYER_COLUMNS : QUEUE_COLUMNS) {
            db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Lets the owning BaseDatabase run its own open-time work.
        database.onOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String[] table : isPlayerDatabase ? PLAYER_COLUMNS : QUEUE_COLUMNS) {
            HashMap<String, TableInfo.Column> columns = new HashMap<>();
            for (int i = 1; i < table.length; i++) {
                String[] column = table[i].split(":");
                // For example "song_id:INTEGER:1" becomes column song_id, type INTEGER, not null,
                // primary-key position 1; a 0 marks a column outside the key, and no default value
                // is expected.
                columns.put(column[0], new TableInfo.Column(column[0], column[1], true, Integer.parseInt(column[2]), null, TableInfo.CREATED_FROM_ENTITY));
            }
            // The expected table has no foreign keys and no indices, so an index or foreign key on
            // the real table makes validation fail.
            TableInfo expected = new TableInfo(table[0], columns, new HashSet<>(), new HashSet<>());
            TableInfo found = TableInfo.read(db, table[0]);
            if (!expected.equals(found)) {
                // The message holds both layouts, so the failure shows which column differs.
                return new RoomOpenHelper.ValidationResult(false, table[0] + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
