package adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable statement, by kind: 12 delete a song, 13 a song's tags, 0 rename a playlist, 1 clear the saved queue.
 */
public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Every kind other than 12, 13 and 0 gives the delete of all media_file rows.
        switch (kind) {
            case 12:
                return "DELETE FROM song WHERE song_id = ?";
            case 13:
                // Parameters bind in this order: title, album, artist, then song_id.
                return "UPDATE song SET title = ?, album = ?, artist = ? WHERE song_id = ?";
            case 0:
                return "UPDATE playlist SET name = ? WHERE playlist_id = ?";
            default:
                return "DELETE FROM media_file";
        }
    }
}
