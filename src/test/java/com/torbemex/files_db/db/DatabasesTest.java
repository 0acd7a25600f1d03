/*
 * Checks Room round trips of the two databases, stored as files in a temporary folder. Song,
 * playlist and queue rows read back equal. Inserting a song id that already exists keeps the
 * stored row. The queue table comes back from a reopened file with window index 0 listed first,
 * and it can then be emptied.
 */
package com.torbemex.files_db.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.torbemex.files_db.db.tables.MediaFile;
import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import media.MediaMetaData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private <T extends androidx.room.RoomDatabase> T open(Class<T> type, String name) {
        Context context = ApplicationProvider.getApplicationContext();
        // Main-thread queries are allowed so the tests can call the DAOs directly; opening the
        // same name again opens the same file.
        return Room.databaseBuilder(context, type, new File(folder.getRoot(), name).getPath()).allowMainThreadQueries().build();
    }

    @Test
    public void storesSongPlaylistAndQueueRow() {
        PlayerDatabase player = open(PlayerDatabase.class, "player.db");
        Song song = new Song(5, "Title", "Album", 9, "Artist", 120000, 0, 1, 0, false, "/music/a.wav");
        player.songDao().insert(song);
        assertEquals(song, player.songDao().findById(5));

        Playlist playlist = new Playlist("Road", 2, new ArrayList<>(Arrays.asList("5:9")), 0);
        // insert returns the generated id, which is set on the object so that equals compares it
        // too.
        playlist.playlistId = player.playlistDao().insert(playlist);
        assertNotEquals(0, playlist.playlistId);
        assertEquals(playlist, player.playlistDao().findById(playlist.playlistId));

        PlaylistDatabase queue = open(PlaylistDatabase.class, "queue.db");
        MediaMetaData track = new MediaMetaData(5L, 9L, "Title", "/music/a.wav", "Artist", "Album", 120000L, "content://art/9", 768);
        queue.mediaFileDao().insertAll(Collections.singletonList(new MediaFile(0, 5, track)));
        // A queue row pairs a window index and a song id with the track.
        assertEquals(Collections.singletonList(new MediaFile(0, 5, track)), queue.mediaFileDao().getAll());
        player.close();
        queue.close();
    }

    @Test
    public void songInsertKeepsLovedAndListenData() {
        PlayerDatabase player = open(PlayerDatabase.class, "player.db");
        Song loved = new Song(5, "Title", "Album", 9, "Artist", 120000, 40, 7, 3, true, "/music/a.wav");
        player.songDao().insert(loved);
        // The same id with zero stats and loved cleared: the stored row stays as it was first
        // inserted.
        player.songDao().insert(new Song(5, "Title", "Album", 9, "Artist", 120000, 0, 0, 0, false, "/music/a.wav"));
        assertEquals(loved, player.songDao().findById(5));
        player.close();
    }

    @Test
    public void reopenedDatabaseKeepsRowsAndClearsQueue() {
        PlaylistDatabase queue = open(PlaylistDatabase.class, "queue.db");
        MediaMetaData track = new MediaMetaData(1L, 2L, "T", "/p", "A", "B", 1L, null, 768);
        queue.mediaFileDao().insertAll(Arrays.asList(new MediaFile(1, 1, track), new MediaFile(0, 3, track)));
        queue.close();
        queue = open(PlaylistDatabase.class, "queue.db");
        // Though inserted second, the row at window index 0 is listed first after reopening.
        assertEquals(0, queue.mediaFileDao().getAll().get(0).windowIndex);
        queue.mediaFileDao().deleteAll();
        assertTrue(queue.mediaFileDao().getAll().isEmpty());
        queue.close();
    }
}
