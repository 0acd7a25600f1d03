/*
 * Checks the device library scan that runs when HomeActivity starts and when the track repository
 * scans again. setUp installs TestMediaStore with six songs. The scan reads them into
 * TrackRepository's live lists, syncs the song table and restores the saved queue into the player.
 * Preferences saved before the start choose the sort, the order and the kinds of audio; with none
 * saved, the defaults apply.
 */
package app.music.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;
import static testsupport.TestThreads.onWorker;

import androidx.test.core.app.ApplicationProvider;

import app.library.tasks.AppRepositories;

import com.torbemex.files_db.db.tables.MediaFile;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.files_db.models.Album;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import media.MediaMetaData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.SongsPlayerManager;
import prefs.PreferencesHolder;
import testsupport.TestMediaStore;

/** The device library scan at start (HomeActivity.loadData): MediaStore → TrackRepository → song table → queue. */
@RunWith(RobolectricTestRunner.class)
public class TrackScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyApplication app;
    private TestMediaStore store;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Both the newer and the older audio-read permissions are granted, so the scan is allowed
        // to read the store.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        store = TestMediaStore.install();
        File dir = folder.getRoot();
        store.addSong(dir, 1, "alpha", "Ann", "Blue Sky", 10, 3);
        store.addSong(dir, 2, "Beta", "Bob", "blue  sky!", 11, 5);
        store.addSong(dir, 3, "Gamma", "Cy", "Red", 12, 4);
        store.addSong(dir, 4, "Ring", "Dee", "Tones", 13, 6);
        // Song 4 is marked as a ringtone, so a music-only filter leaves it out.
        store.setKind(4, "is_ringtone");
        // Blip and Nameless never reach the songs page in either test, whatever the sort or
        // filter.
        store.addSong(dir, 5, "Blip", "Eve", "Short", 14, 0);
        store.addSong(dir, 6, "Nameless", "", "Red", 12, 4);
    }

    @Test
    public void startScansSortedFilteredAndSyncsKeepingStatsThenRestoresQueue() throws Exception {
        PreferencesHolder prefs = (PreferencesHolder) app.components.preferencesProvider.get();
        // commit writes synchronously, before the activity starts and the scan reads the settings:
        // longest first, music only, saved position 1.
        prefs.preferences().edit().putString("sort_by", "Audio Length").putBoolean("is_sort", false)
                .putStringSet("audio_filters", new HashSet<>(Collections.singletonList("is_music")))
                .putInt("current_window_index", 1).commit();
        AppRepositories repos = (AppRepositories) app.components.repositoriesProvider.get();
        // Song 3 already has listen data, a loved flag and an old path; song 99 is no longer on
        // the device.
        Song loved = new Song(3, "Gamma", "Red", 12, "Cy", 4000, 30, 5, 7, true, "/old/path");
        MediaMetaData alpha = new MediaMetaData(1L, 10L, "alpha", "/a", "Ann", "Blue Sky", 3000L, null, 768);
        MediaMetaData ring = new MediaMetaData(4L, 13L, "Ring", "/r", "Dee", "Tones", 6000L, null, 768);
        MediaMetaData gone = new MediaMetaData(99L, 9L, "Gone", "/x", "X", "Y", 9000L, null, 768);
        onWorker(() -> {
            repos.playerDatabase.songDao().insertAll(Arrays.asList(loved,
                    new Song(99, "Gone", "Y", 9, "X", 9000, 3, 1, 1, true, "/x")));
            // The saved queue holds alpha at 0, ring at 1 and the gone song at 2.
            repos.playlistDatabase.mediaFileDao().insertAll(Arrays.asList(
                    new MediaFile(0, 1, alpha), new MediaFile(1, 4, ring), new MediaFile(2, 99, gone)));
            return null;
        });

        // setup runs the activity's start, which begins the scan.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SongsPlayerManager player = activity.getSongsPlayerManager();
        await(() -> player.queue != null && !player.queue.items.isEmpty());

        // Songs page: kinds and bad rows filtered, longest first; albums grouped by their normalized name.
        TrackRepository tracks = activity.getViewModel().deviceAudioFiles;
        await(() -> tracks.liveAlbums.getValue() != null);
        // Ring is dropped by the filter; the rest are ordered by length, descending: Beta (5),
        // Gamma (4), alpha (3).
        assertEquals(Arrays.asList("Beta", "Gamma", "alpha"), titles(tracks.liveTracks.getValue()));
        List<Album> albums = new ArrayList<>(tracks.liveAlbums.getValue().values());
        assertEquals(2, albums.size());
        // "Blue Sky" and "blue  sky!" fall into one album keyed "blue sky", with album ids in
        // track order: Beta's 11 before alpha's 10.
        assertEquals("blue sky", albums.get(0).id);
        assertEquals(2, albums.get(0).trackCount);
        assertEquals(Arrays.asList(11L, 10L), albums.get(0).albumIds);
        // Red holds only Gamma, since Nameless is not on the page.
        assertEquals("Red", albums.get(1).name);

        // The song table: new songs in with their tags, the gone one out, loved/listen data kept.
        Song beta = onWorker(() -> repos.playerDatabase.songDao().findById(2));
        // The stored tags are the raw ones: the album keeps "blue  sky!".
        assertEquals(Arrays.asList("Beta", "blue  sky!", "Bob"), Arrays.asList(beta.title, beta.album, beta.artist));
        // The song table takes every device song, the ringtone included, not only the filtered
        // page.
        assertNotNull(onWorker(() -> repos.playerDatabase.songDao().findById(4)));
        assertNull(onWorker(() -> repos.playerDatabase.songDao().findById(99)));
        // The existing row for song 3 is kept whole, its old path and stats included.
        assertEquals(loved, onWorker(() -> repos.playerDatabase.songDao().findById(3)));

        // The saved queue, less the gone song, is the player's queue again at the saved position.
        List<MediaMetaData> queue = player.queue.items;
        // The gone song at saved index 2 is dropped; ring stays in the queue even though the page
        // filters it out.
        assertEquals(Arrays.asList(alpha.title, ring.title), titles(queue));
        // Saved position 1 now points at ring, which is marked selected.
        assertEquals(1, player.player.getCurrentMediaItemIndex());
        assertTrue(queue.get(1).selected);
    }

    @Test
    public void rescanUsesDefaultsThenShuffle() {
        TrackRepository tracks = (TrackRepository) app.components.trackRepositoryProvider.get();
        tracks.loadSongs();
        await(() -> tracks.liveTracks.getValue() != null);
        // Nothing saved: by name, ascending, case-insensitive, every kind of audio.
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma", "Ring"), titles(tracks.getTracks()));
        assertEquals(SortOrder.BY_NAME, tracks.sortOrder);

        tracks.settings.preferences().edit().putString("sort_by", "Shuffle").commit();
        // Cleared so that the await waits for the new scan instead of seeing the old list.
        tracks.liveTracks.setValue(null);
        tracks.loadSongs();
        await(() -> tracks.liveTracks.getValue() != null);
        assertEquals(SortOrder.BY_SHUFFLE, tracks.sortOrder);
        // Shuffle order is random, so only the set of titles is compared.
        assertEquals(new HashSet<>(Arrays.asList("alpha", "Beta", "Gamma", "Ring")), new HashSet<>(titles(tracks.getTracks())));
    }

    private static List<String> titles(List<MediaMetaData> list) {
        List<String> titles = new ArrayList<>();
        for (MediaMetaData track : list) {
            titles.add(track.title);
        }
        return titles;
    }
}
