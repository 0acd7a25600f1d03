/*
 * Builds and binds one Room insert per instance: kind is fixed at construction and picks the SQL
 * in createQuery, while bind picks the binder by the entity's runtime type, not by kind. A kind
 * and its entities must therefore match in column order. bindSong and bindPlaylist are static, so
 * they can be called without an adapter instance.
 */
package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.torbemex.files_db.db.tables.MediaFile;
import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;

import parsing.IdLists;

/**
 * The insert statement of one table, by kind: 7 song (a known song keeps its row, loved and listen data),
 * 0 playlist (a new row id), 1 media_file.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public InsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 7:
                return "INSERT OR IGNORE INTO `song` (`song_id`,`title`,`album`,`album_id`,`artist`,`duration`,`played_duration`,`updated_time`,`listen_count`,`is_loved`,`file_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 0:
                // The nullif turns a playlistId of 0 into NULL, so SQLite assigns a new row id; a
                // nonzero id is written as given, and a clash aborts the insert.
                return "INSERT OR ABORT INTO `playlist` (`name`,`updated_time`,`songs_id`,`playlist_id`) VALUES (?,?,?,nullif(?, 0))";
            default:
                // OR REPLACE: a row with a conflicting key is dropped and the new row written in
                // its place.
                return "INSERT OR REPLACE INTO `media_file` (`window_index`,`media_id`,`media_file`) VALUES (?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        if (entity instanceof Song) {
            bindSong(statement, (Song) entity);
        } else if (entity instanceof Playlist) {
            bindPlaylist(statement, (Playlist) entity);
        } else {
            // Any entity that is neither a Song nor a Playlist is cast to MediaFile, so any other
            // type throws ClassCastException.
            MediaFile mediaFile = (MediaFile) entity;
            statement.bindLong(1, mediaFile.windowIndex);
            statement.bindLong(2, mediaFile.mediaId);
            // The media file object is stored as its Gson JSON text, with a fresh Gson for each
            // bind.
            statement.bindString(3, new Gson().toJson(mediaFile.mediaFile));
        }
    }

    public static void bindSong(SupportSQLiteStatement statement, Song song) {
        statement.bindLong(1, song.songId);
        statement.bindString(2, song.title);
        statement.bindString(3, song.album);
        statement.bindLong(4, song.albumId);
        statement.bindString(5, song.artist);
        statement.bindLong(6, song.duration);
        statement.bindLong(7, song.playedDuration);
        statement.bindLong(8, song.updatedTime);
        statement.bindLong(9, song.listenCount);
        // SQLite has no boolean column, so loved is stored as 1 or 0.
        statement.bindLong(10, song.isLoved ? 1 : 0);
        statement.bindString(11, song.filePath);
    }

    public static void bindPlaylist(SupportSQLiteStatement statement, Playlist playlist) {
        statement.bindString(1, playlist.name);
        statement.bindLong(2, playlist.updatedTime);
        statement.bindString(3, IdLists.fromList(playlist.songsId));
        // Fills the fourth placeholder, the nullif argument, so a 0 here means a new playlist.
        statement.bindLong(4, playlist.playlistId);
    }
}
