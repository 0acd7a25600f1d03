package queries;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;
import java.util.Iterator;

import dao.PlaylistDao;

/**
 * Playlist writes that span several rows.
 */
public final class PlaylistQueries {
    private PlaylistQueries() {}

    /**
     * Takes the song out of every playlist that holds it: the entries ("songId:albumId") whose song id is the given
     * one. Run it inside a transaction.
     */
    public static void removeSongId(PlaylistDao dao, String songId) {
        // Room's check that this blocking query is not run inside a suspending transaction.
        dao.database.assertNotSuspendingTransaction();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE songs_id LIKE ?", 1);
        // LIKE finds "<songId>:" anywhere in the text, so id 5 also matches "15:3". The exact
        // check below filters those out.
        query.bindString(1, "%" + songId + ":%");
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = dao.database.query(query, null);
        try {
            while (cursor.moveToNext()) {
                playlists.add(PlaylistDao.toPlaylist(cursor));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Rows are collected and the cursor closed before any update, so no write runs while it is
        // open.
        for (Playlist playlist : playlists) {
            Iterator<?> entries = playlist.songsId.iterator();
            boolean removed = false;
            while (entries.hasNext()) {
                // Only the part before the first colon counts. An entry without a colon is
                // compared whole.
                if (String.valueOf(entries.next()).split(":")[0].equals(songId)) {
                    entries.remove();
                    removed = true;
                }
            }
            if (removed) {
                // Only playlists that lost an entry are written back.
                dao.update(playlist);
            }
        }
    }
}
