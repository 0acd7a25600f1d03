package dbutil;

import androidx.room.util.StringUtil;

import com.torbemex.files_db.db.tables.Song;

import dao.SongDao;

/**
 * Database helpers of the data tasks: the "?" list of an "in (…)" query and the one write of a song's row that the
 * player and the song options make (run it inside a transaction).
 */
public final class DbUtil {
    private DbUtil() {}

    /** Appends count placeholders, "?,?,?", to the query. */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }

    /**
     * Writes one change into the stored row of the song and returns the row as stored. A song without a row is
     * stored as given. The values that are null are kept (the mask only marks them, in Kotlin's
     * default-arguments form):
     * updatedTime: the row is touched with that time;
     * isLoved: TRUE flips the loved flag (the heart toggles), and the row moves to the top of the favourites;
     * playedDuration: one more play (the song's listen count, 1 for a play) and that many seconds listened.
     */
    public static Song updateSong(SongDao dao, Song song, Long updatedTime, Boolean isLoved, Long playedDuration, int mask) {
        // A single timestamp, so every field touched in this call gets the same time.
        long now = System.currentTimeMillis();
        Song stored = dao.findById(song.songId);
        if (stored == null) {
            // For a new row the flag is set as given, not flipped.
            if (isLoved != null) {
                song.isLoved = isLoved;
            }
            song.updatedTime = updatedTime != null ? updatedTime : now;
            dao.insert(song);
            return song;
        }
        if (updatedTime != null) {
            stored.updatedTime = updatedTime;
        }
        if (isLoved != null) {
            // Flip example: stored true with TRUE gives false. FALSE leaves the flag as it is but
            // still sets the time to now.
            stored.isLoved = stored.isLoved != isLoved;
            stored.updatedTime = now;
        }
        if (playedDuration != null) {
            // Example: stored count 4 and 120 s, given listenCount 1 and 30 s, gives 5 and 150 s.
            stored.listenCount += song.listenCount;
            stored.playedDuration += playedDuration;
            stored.updatedTime = now;
        }
        dao.update(stored);
        return stored;
    }
}
