/*
 * One Room update-or-delete adapter class serves three statements, chosen by kind at construction.
 * createQuery and bind both switch on kind, so the two switches must stay in step: the parameter
 * positions bind fills must match the placeholders in the query text. Room's handle reuses the
 * compiled statement, binds each entity through bind and then executes it.
 */
package dao;

import adapters.InsertionAdapter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;

/**
 * The update or delete statement of one entity, by kind: 1 update song, 0 update playlist, 2 delete playlist.
 */
public final class EntityStatement extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public EntityStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind other than 1 or 0 falls through to the playlist delete, not only 2.
        switch (kind) {
            case 1:
                return "UPDATE OR ABORT `song` SET `song_id` = ?,`title` = ?,`album` = ?,`album_id` = ?,`artist` = ?,`duration` = ?,`played_duration` = ?,`updated_time` = ?,`listen_count` = ?,`is_loved` = ?,`file_path` = ? WHERE `song_id` = ?";
            case 0:
                return "UPDATE OR ABORT `playlist` SET `name` = ?,`updated_time` = ?,`songs_id` = ?,`playlist_id` = ? WHERE `playlist_id` = ?";
            default:
                return "DELETE FROM `playlist` WHERE `playlist_id` = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 1:
                InsertionAdapter.bindSong(statement, (Song) entity);
                // The eleven SET columns take parameters 1 to 11, so the WHERE song_id is
                // parameter 12; bindSong must bind those eleven in the query's column order.
                statement.bindLong(12, ((Song) entity).songId);
                return;
            case 0:
                InsertionAdapter.bindPlaylist(statement, (Playlist) entity);
                // The four SET columns take parameters 1 to 4, leaving 5 for the WHERE
                // playlist_id.
                statement.bindLong(5, ((Playlist) entity).playlistId);
                return;
            default:
                // The delete has a single parameter, the id; any entity that is not a Playlist
                // throws ClassCastException here.
                statement.bindLong(1, ((Playlist) entity).playlistId);
        }
    }
}
