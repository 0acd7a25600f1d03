/*
 * Plays real short WAV files through the controller from the component graph and checks what
 * reaches ExoPlayer, the preferences, the song table, the started services and the listener. Each
 * test starts a list, then advances the main looper through until while the player works on its
 * own thread. For that reason most checks are polled rather than read once. Database rows are read
 * on a separate single thread, and the listener's events are collected as strings for the checks.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.MyApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import media.MediaMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import player.SongsPlayerManager;
import testsupport.TestMediaStore;

/** The playback engine: the controller of the DI graph playing short WAV files on the real ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    private Application app;
    private SongsPlayerManager controller;
    private SharedPreferences prefs;
    private ArrayList<MediaMetaData> tracks;
    /**
     * Filled by the listener added in setUp with "error", "sleep <remaining>" and "close".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        controller = (SongsPlayerManager) ((MyApplication) app).components.songsPlayerManagerProvider.get();
        // The controller's own preferences, where the position, the speed and the skip-silence
        // setting are stored.
        prefs = controller.appRepo.settings.preferences();
        tracks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three WAV files of 3 s each, with ids 100 to 102, all in album 1 and each 3000 ms
            // long.
            File file = TestMediaStore.writeWav(new File(app.getFilesDir(), "track" + i + ".wav"), 3);
            tracks.add(new MediaMetaData(100L + i, 1L, "Track " + i, file.getAbsolutePath(), "Artist", "Album", 3000L, null, false, false));
        }
        controller.addListener(new MediaPlayerListener() {
            @Override public void onError() { events.add("error"); }
            @Override public void onSleepTimerChange(Integer remaining) { events.add("sleep " + remaining); }
            @Override public void onClose() { events.add("close"); }
        });
    }

    /** Idles the main looper in 10 ms steps (the player works on its own thread) until the condition holds or millis of real time pass. */
    private static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        // Checked once more after the loop, so a timeout fails with the message instead of the
        // test going on.
        assertTrue("condition not reached in " + millis + " ms", condition.getAsBoolean());
    }

    /** One thread for the test's own database reads (Room refuses them on the main thread). */
    private final ExecutorService database = Executors.newSingleThreadExecutor();

    @After
    public void stopDatabaseThread() {
        // shutdownNow stops the reading thread after each test.
        database.shutdownNow();
    }

    private Song songRow(long id) {
        try {
            // submit and get block until the row is read; any failure becomes an AssertionError
            // that fails the test.
            return database.submit(() -> controller.appRepo.playerDatabase.songDao().findById(id)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void startAt(int index) throws InterruptedException {
        // The row tap's call: mask 12 takes the defaults, so the list plays.
        BasePlaybackController.playList(controller, tracks, index, false, 12);
        // Returns only once the player reports playing, allowing up to 30 s.
        until(() -> controller.isPlayerPlaying(), 30000);
    }

    @Test
    public void playsFromTheChosenIndexAndSkipsAndSeeks() throws Exception {
        startAt(1);
        assertEquals(1, controller.player.getCurrentMediaItemIndex());
        assertEquals(Long.valueOf(101), controller.getCurrentMediaItem().id);
        // The position is stored as it changes: 1 now, then 2 after the skip.
        assertEquals(1, prefs.getInt("current_window_index", -1));
        // Starting playback also starts the sensor service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.torbemex.musicplayer.services.SensorService", service.getComponent().getClassName());

        controller.skipToNext();
        until(() -> controller.player.getCurrentMediaItemIndex() == 2, 10000);
        assertEquals(2, prefs.getInt("current_window_index", -1));
        controller.skipToPrevious();
        until(() -> controller.player.getCurrentMediaItemIndex() == 1 && controller.isPlayerPlaying(), 10000);

        controller.seekTo(2);
        // seekTo takes seconds: 2 becomes about 2000 ms, within 100 ms.
        assertEquals(2000, controller.player.getCurrentPosition(), 100);
        until(() -> controller.isPlayerPlaying(), 10000);
        // refreshPlayback toggles: the first call pauses and the second plays again.
        controller.refreshPlayback();
        assertFalse(controller.player.getPlayWhenReady());
        controller.refreshPlayback();
        assertTrue(controller.player.getPlayWhenReady());
    }

    @Test
    public void repeatShuffleSpeedAndSkipSilenceReachThePlayer() throws Exception {
        startAt(0);
        controller.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        controller.player.setShuffleModeEnabled(true);
        // Modes set directly on the player are followed by the controller's own fields.
        until(() -> controller.repeatMode == Player.REPEAT_MODE_ALL && controller.shuffleEnabled, 2000);

        prefs.edit().putFloat("playback_speed", 1.5f).apply();
        // The speed of 1.5 from the preferences reaches the playback parameters.
        controller.applyPreferences();
        assertEquals(1.5f, controller.player.getPlaybackParameters().speed, 0.001f);
        // Applying the preferences keeps the modes the controller follows.
        assertEquals(Player.REPEAT_MODE_ALL, controller.player.getRepeatMode());
        assertTrue(controller.player.getShuffleModeEnabled());

        // Each toggle flips the player's setting and stores it under skip_silence.
        controller.toggleSkipSilence();
        assertTrue(controller.player.getSkipSilenceEnabled());
        assertTrue(prefs.getBoolean("skip_silence", false));
        controller.toggleSkipSilence();
        assertFalse(controller.player.getSkipSilenceEnabled());
    }

    @Test
    public void sleepTimerPausesAfterItsMinutes() throws Exception {
        startAt(1);
        // Repeat all keeps the 9 s of audio from ending on its own, so the pause can only come
        // from the timer.
        controller.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        controller.setSleepTimer(1);
        // The mode is 2 while the timer runs. After 61 s of looper time, the player is paused, the
        // listener gets a null remaining and the mode is back to 1.
        assertEquals(2, controller.sleepTimerMode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(controller.player.getPlayWhenReady());
        assertTrue(events.contains("sleep null"));
        assertEquals(1, controller.sleepTimerMode);
    }

    @Test
    public void trackChangesRecordPlaysInTheDatabase() throws Exception {
        // The list starts paused, so the start of track 0 is stored before the track (played faster than real time
        // here) ends.
        controller.playMediaList(tracks, 0, false, false);
        // The row for track 0 exists before playback is started.
        until(() -> songRow(100) != null, 10000);
        controller.refreshPlayback();
        // The tracks end on their own: each next one starts and is recorded, and the ended ones count as listened.
        until(() -> controller.player.getPlaybackState() == Player.STATE_ENDED, 20000);
        // At the end, the stored position is the last index, 2.
        assertEquals(2, prefs.getInt("current_window_index", -1));
        until(() -> {
            Song first = songRow(100);
            Song second = songRow(101);
            // Track 0 was heard in full, with 3 s played and one listen; track 1 was counted when
            // it started.
            return first.playedDuration == 3 && first.listenCount == 1 && second != null && second.listenCount == 1;
        }, 10000);
    }

    @Test
    public void missingFileEndsInTheErrorPath() throws Exception {
        ArrayList<MediaMetaData> missing = new ArrayList<>();
        missing.add(new MediaMetaData(9L, 1L, "Gone", new File(app.getFilesDir(), "gone.wav").getAbsolutePath(), "A", "B", 1000L, null, false, false));
        BasePlaybackController.playList(controller, missing, 0, false, 12);
        // A missing file reaches the listener's error path, leaves the player paused and shows the
        // toast.
        until(() -> events.contains("error"), 20000);
        assertFalse(controller.player.getPlayWhenReady());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredQueueWaitsPausedUntilPlayIsPressed() throws Exception {
        // Started at index 2 with the last flag true, the list gets ready but does not play, and
        // no service is started.
        controller.playMediaList(tracks, 2, false, true);
        until(() -> controller.player.getPlaybackState() == Player.STATE_READY, 30000);
        assertFalse(controller.player.getPlayWhenReady());
        assertEquals(2, controller.player.getCurrentMediaItemIndex());
        assertNull(shadowOf(app).getNextStartedService());

        controller.refreshPlayback();
        until(() -> controller.isPlayerPlaying(), 10000);
        // Pressing play starts both playback and the service.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void removingTheCurrentTrackPausesOrReleasesTheLastOne() throws Exception {
        // Each list waits paused until ready and is then played and changed at once: here the player outruns a wait
        // for playing. The current track is queued twice: both entries go.
        ArrayList<MediaMetaData> twice = new ArrayList<>(tracks);
        // Four entries: 100, 101, 102, 100. Removing 100 takes both copies and leaves 101 and 102,
        // paused, with 101 current.
        twice.add(tracks.get(0));
        controller.playMediaList(twice, 0, false, false);
        until(() -> controller.player.getPlaybackState() == Player.STATE_READY, 30000);
        controller.refreshPlayback();
        controller.removeMediaById(100L);
        until(() -> controller.queue.items.size() == 2 && controller.player.getMediaItemCount() == 2, 10000);
        assertFalse(controller.player.getPlayWhenReady());
        assertEquals(Long.valueOf(101), controller.getCurrentMediaItem().id);

        ArrayList<MediaMetaData> single = new ArrayList<>(tracks.subList(2, 3));
        controller.playMediaList(single, 0, false, false);
        until(() -> controller.player.getPlaybackState() == Player.STATE_READY, 10000);
        controller.refreshPlayback();
        // Removing the only track releases the player, resets listInitialized, reports close to
        // the listener and asks the service to close its notification.
        controller.removeMediaById(102L);
        assertNull(controller.player);
        assertEquals(Boolean.FALSE, controller.listInitialized);
        assertTrue(events.contains("close"));
        Intent last = null;
        // Drains every started service intent to keep the last one.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            last = intent;
        }
        assertTrue(last.getBooleanExtra("close_notification", false));
    }
}
