/*
 * Drives the real HomeActivity under Robolectric. Setup fills a fake MediaStore with three WAV
 * songs, taps the first row on the Songs page and pauses the resulting queue at One. Each test
 * then works the player view's cached child views and checks the shared SongsPlayerManager and its
 * ExoPlayer. Most steps are followed by idle or waitFor, because UI updates are posted to the main
 * looper and the player and database work on their own threads.
 */
package com.torbemex.player.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ExoPlayer;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.utils.customViews.CustomImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import media.MediaMetaData;
import player.SongsPlayerManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestMediaStore;
import testsupport.TestThreads;

/**
 * The full player and the queue sheet of the real HomeActivity, with a queue of three WAV songs started from
 * the Songs page (One, Three, Two in title order). The queue is held paused at a known song where a test needs one:
 * in Robolectric the audio sink takes the samples as fast as they come, so a playing song ends within moments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullPlayerTest {
    /**
     * A fresh folder per test holds the WAV files that the MediaStore rows point at through _data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HomeActivity activity;
    private CustomFullPlayerView view;
    /**
     * Taken from the player view rather than the activity, so the tests check the very manager the
     * view's buttons act on.
     */
    private SongsPlayerManager controller;
    /**
     * Read only after the first row is tapped, since that tap is what starts the queue on the
     * manager's player.
     */
    private ExoPlayer player;

    @Before
    public void startQueueFromSongsPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Must be installed before the activity is built, so the Songs page queries these three
        // rows.
        TestMediaStore store = TestMediaStore.install();
        store.addSong(folder.getRoot(), 1, "One", "Ann", "First", 10, 30);
        store.addSong(folder.getRoot(), 2, "Two", "Bob", "Second", 20, 30);
        store.addSong(folder.getRoot(), 3, "Three", "Cid", "Third", 30, 30);
        // Granted up front so the activity can read the media store and post notifications without
        // a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        view = activity.findViewById(R.id.custom_full_player);
        controller = (SongsPlayerManager) view.getDpsPlayerManager();
        RecyclerView songs = activity.findViewById(R.id.fast_scroll_rv);
        // The list loads asynchronously; three visible rows mean the whole library has been bound.
        assertTrue(waitFor(() -> songs.getChildCount() >= 3));
        // Rows sort by title, so the queue is One (id 1), Three (id 3), Two (id 2), and tests rely
        // on these indexes.
        assertEquals("One", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_song_title)).getText().toString());
        songs.getChildAt(0).findViewById(R.id.parentSong).performClick();
        player = controller.player;
        // Paused at once because a playing song would end almost immediately; READY then confirms
        // that media is prepared at index 0.
        player.pause();
        assertTrue(waitFor(() -> player.getPlaybackState() == ExoPlayer.STATE_READY));
        assertEquals(0, player.getCurrentMediaItemIndex());
    }

    @Test
    public void miniPlayerOpensFullPlayerAndQueueSheet() {
        // The full player starts in state 4; tapping the mini layout moves it to state 3 and fills
        // the full player's title.
        assertEquals(4, view.playerSheetBehavior.getState());
        assertEquals("One", text(R.id.songTitle1));
        view.findCachedView(R.id.layout_sheet).performClick();
        idle(1000);
        assertEquals(3, view.playerSheetBehavior.getState());
        assertEquals("One", text(R.id.songTitle));
        // The mini player layout opens the queue sheet, whose behaviour is checked separately.
        view.findCachedView(R.id.mini_player_layout).performClick();
        idle(1000);
        assertEquals(3, view.miniSheetBehavior.getState());
    }

    @Test
    public void playPauseAndPreviousActOnThePlayer() {
        // Repeat-one keeps the playing song from running out under the test.
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        click(R.id.btnPlay);
        assertTrue(waitFor(() -> player.isPlaying()));
        assertTrue(view.findCachedView(R.id.btnPlay).isSelected());
        assertTrue(view.findCachedView(R.id.btnPlay1).isSelected());
        // Only the full player's button is rechecked after pausing; the second click needs no wait
        // because isPlaying is read directly.
        click(R.id.btnPlay);
        assertFalse(player.isPlaying());
        assertFalse(view.findCachedView(R.id.btnPlay).isSelected());

        // Jumps to index 2 (Two), so Previous must land on index 1, which is Three and not One.
        player.seekTo(2, 0);
        idle(100);
        assertEquals("Two", text(R.id.songTitle));
        view.findCachedView(R.id.btnPrevious).performClick();
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals("Three", text(R.id.songTitle));
    }

    @Test
    public void repeatCyclesModesAndShuffleToggles() {
        // Starting from off, three clicks expect repeat-one, repeat-all and then off again, each
        // with its matching icon.
        int[] modes = {1, 2, 0};
        int[] icons = {R.drawable.ic_repeat_one, R.drawable.ic_repeat, R.drawable.ic_repeat_off};
        for (int i = 0; i < 3; i++) {
            click(R.id.btnRepeat);
            assertEquals(modes[i], player.getRepeatMode());
            // The shadow reports which drawable resource the image was created from, which ties
            // each mode to its icon.
            assertEquals(icons[i], shadowOf(((ImageView) view.findCachedView(R.id.btnRepeat)).getDrawable()).getCreatedFromResId());
        }
        click(R.id.btnShuffle);
        assertTrue(player.getShuffleModeEnabled());
        assertTrue(view.findCachedView(R.id.btnShuffle).isSelected());
        click(R.id.btnShuffle);
        assertFalse(player.getShuffleModeEnabled());
        assertFalse(view.findCachedView(R.id.btnShuffle).isSelected());
    }

    @Test
    public void speedButtonsSetThePlayerSpeedAndMarkTheChosenOne() {
        // Normal speed is marked before any click; each click must move the mark, not add a second
        // one.
        assertTrue(view.findCachedView(R.id.normal_speed).isSelected());
        click(R.id.double_speed);
        assertEquals(2f, player.getPlaybackParameters().speed, 0f);
        assertTrue(view.findCachedView(R.id.double_speed).isSelected());
        assertFalse(view.findCachedView(R.id.normal_speed).isSelected());
        click(R.id.half_speed);
        assertEquals(0.5f, player.getPlaybackParameters().speed, 0f);
        assertTrue(view.findCachedView(R.id.half_speed).isSelected());
        assertFalse(view.findCachedView(R.id.double_speed).isSelected());
    }

    @Test
    public void sleepTimerDialogStartsAndStopsTheTimer() {
        // The sleep-timer and album buttons live inside the artwork view, so they are found
        // through its own cache.
        CustomImageView art = view.findCachedView(R.id.rcvVideo);
        Dialog dialog = openSleepTimer(art);
        buttonNamed(dialog, "15 minutes").performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // Picking an option must both dismiss the dialog and clear the view's reference to it.
        assertNull(view.pendingDialog);
        assertNotNull(controller.sleepTimer);
        assertEquals(View.VISIBLE, art.getTvSleepTimer().getVisibility());
        // 15 minutes shows as 15:00 straight away, because the test idles only 100 ms and the
        // countdown has not yet moved.
        assertEquals("15:00", art.getTvSleepTimer().getText().toString());

        dialog = openSleepTimer(art);
        buttonNamed(dialog, "Turn off").performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertNull(controller.sleepTimer);
        assertEquals(View.GONE, art.getTvSleepTimer().getVisibility());
    }

    @Test
    public void seekBarSeeksThePlayer() {
        view.findCachedView(R.id.layout_sheet).performClick();
        idle(1000);
        // The bar's max is the song length in seconds (30), so positions map to seconds, not
        // milliseconds.
        SeekBar bar = view.findCachedView(R.id.timeoutScreenTime);
        assertEquals(30, bar.getMax());
        // The x point sits halfway across the track between the paddings: 50% of 30 s is 15 s, so
        // the player should be at 15000 ms and show 00:15.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.5f;
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle(100);
        assertEquals(15000, player.getCurrentPosition());
        assertEquals("00:15", text(R.id.tvCurrentTime));
    }

    @Test
    public void swipingTheArtworkPagerPlaysThatTrack() {
        // Back from Three to One: a playing song only moves on by itself (and with repeat-one not even that).
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        view.findCachedView(R.id.layout_sheet).performClick();
        // Index 1 is Three; the pager should follow the player to page 1 before the drag.
        player.seekTo(1, 0);
        idle(1000);
        ViewPager2 pager = ((CustomImageView) view.findCachedView(R.id.rcvVideo)).getViewPager();
        assertEquals(1, pager.getCurrentItem());
        // A swipe of 60% of the width, released: the pager settles on the page before.
        pager.beginFakeDrag();
        for (int i = 0; i < 6; i++) {
            // Six steps of a tenth of the width give 60% rightward, past the halfway point, so the
            // pager settles on the previous page, index 0 (One), and the player follows it.
            pager.fakeDragBy(pager.getWidth() / 10f);
            idle(16);
        }
        pager.endFakeDrag();
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertEquals("One", text(R.id.songTitle));
    }

    @Test
    public void queueMarksThePlayingRowAndATapPlaysARow() {
        RecyclerView queue = openQueue();
        assertMarked(queue, 0);
        // Row 2 is Two; the index changes synchronously but the row marks need idle time to
        // rebind.
        queue.getChildAt(2).findViewById(R.id.parentSong).performClick();
        assertEquals(2, player.getCurrentMediaItemIndex());
        idle(500);
        assertMarked(queue, 2);
    }

    @Test
    public void draggingARowReordersTheRealQueue() {
        RecyclerView queue = openQueue();
        View handle = queue.getChildAt(0).findViewById(R.id.dragDrop);
        // The handle's x inside the row is offset by its parent's left, so the down event lands on
        // the handle in queue coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
        float y = queue.getChildAt(0).getHeight() / 2f;
        float rowHeight = queue.getChildAt(0).getHeight();
        touch(queue, MotionEvent.ACTION_DOWN, x, y);
        // Ten move steps to 1.1 row heights carry One just past Three; the drop gives ids 3, 1, 2,
        // and the playing index moves from 0 to 1.
        for (int i = 1; i <= 10; i++) {
            touch(queue, MotionEvent.ACTION_MOVE, x, y + rowHeight * 1.1f * i / 10);
            idle(20);
        }
        touch(queue, MotionEvent.ACTION_UP, x, y + rowHeight * 1.1f);
        idle(1000);
        assertEquals(List.of(3L, 1L, 2L), ids(controller.queue.items));
        // The player's own media list must agree with the manager's queue, with id 1 now at index
        // 1.
        assertEquals("1", player.getMediaItemAt(1).mediaId);
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals("One", ((TextView) queue.getChildAt(1).findViewById(R.id.tv_song_title)).getText().toString());

        // The drop saved the queue and the index: a new start restores the dragged order, One current and paused.
        assertTrue(waitFor(() -> ids(savedQueue()).equals(List.of(3L, 1L, 2L))));
        controller.release(false);
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, new Intent(activity, HomeActivity.class)).setup().get();
        SongsPlayerManager restored = restarted.getSongsPlayerManager();
        assertTrue(waitFor(() -> restored.player != null && restored.player.getPlaybackState() == ExoPlayer.STATE_READY));
        assertEquals(List.of(3L, 1L, 2L), ids(restored.queue.items));
        assertEquals(1, restored.player.getCurrentMediaItemIndex());
        // The restored queue must come back prepared but not playing.
        assertFalse(restored.player.getPlayWhenReady());
    }

    private List<MediaMetaData> savedQueue() {
        List<MediaMetaData> saved = new ArrayList<>();
        // Rows are read through TestThreads.onWorker; each row's mediaFile becomes one entry, in
        // the order getAll returns them.
        TestThreads.onWorker(() -> controller.appRepo.playlistDatabase.mediaFileDao().getAll()).forEach(row -> saved.add(row.mediaFile));
        return saved;
    }

    @Test
    public void favouriteMarksTheButtonAndTheSongRow() throws Exception {
        assertFalse(view.findCachedView(R.id.btnFavourite).isSelected());
        click(R.id.btnFavourite);
        assertTrue(waitFor(() -> view.findCachedView(R.id.btnFavourite).isSelected()));
        Song[] row = new Song[1];
        // The lookup runs on a separate thread that is joined, so row[0] is set before the check.
        Thread reader = new Thread(() -> row[0] = controller.appRepo.playerDatabase.songDao().findById(1));
        reader.start();
        reader.join();
        assertTrue(row[0].isLoved);

        // A track change shows the new track's state: Three is not loved.
        player.seekTo(1, 0);
        assertTrue(waitFor(() -> "Three".equals(text(R.id.songTitle))));
        // The wait runs all 100 rounds if the button stays unselected, so this holds only if it
        // was never selected in that time.
        assertFalse(waitFor(() -> view.findCachedView(R.id.btnFavourite).isSelected()));
    }

    @Test
    public void albumButtonOpensTheAlbumPage() {
        view.findCachedView(R.id.layout_sheet).performClick();
        idle(1000);
        ((CustomImageView) view.findCachedView(R.id.rcvVideo)).findCachedView(R.id.lockButton).performClick();
        idle(500);
        assertEquals(R.id.groupSongsListingFragment,
                Navigation.findNavController(activity, R.id.fragmentContainer).getCurrentDestination().getId());
        assertEquals(4, view.playerSheetBehavior.getState());
    }

    private RecyclerView openQueue() {
        view.findCachedView(R.id.mini_player_layout).performClick();
        RecyclerView queue = view.findCachedView(R.id.recyclerView);
        // The queue is bound asynchronously once the sheet opens, so this waits for all three
        // rows.
        assertTrue(waitFor(() -> queue.getChildCount() >= 3));
        return queue;
    }

    /** The playing row has the accent title and the spectrum; the others neither. */
    private void assertMarked(RecyclerView queue, int playing) {
        for (int i = 0; i < 3; i++) {
            View row = queue.getChildAt(i);
            int colour = ((TextView) row.findViewById(R.id.tv_song_title)).getCurrentTextColor();
            // The text colour is compared with the resolved colour value, so the check fails if
            // the row uses any other colour.
            assertEquals("row " + i, i == playing, colour == activity.getColor(R.color.queue_title_current));
            assertEquals("row " + i, i == playing, row.findViewById(R.id.ivSpectrum).getVisibility() == View.VISIBLE);
        }
    }

    private Dialog openSleepTimer(CustomImageView art) {
        // In the artwork view the close button is what opens the sleep-timer dialog.
        art.findCachedView(R.id.closeButton).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The view keeps the shown dialog as pendingDialog; choosing an option must clear it.
        assertEquals(dialog, view.pendingDialog);
        return dialog;
    }

    private static Button buttonNamed(Dialog dialog, String label) {
        // The options are found as direct Button children of the dialog's content root; a nested
        // button would not be found and raises the AssertionError.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static List<Long> ids(List<MediaMetaData> items) {
        List<Long> ids = new ArrayList<>();
        for (MediaMetaData item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    private void click(int id) {
        view.findCachedView(id).performClick();
        idle(100);
    }

    private String text(int id) {
        return ((TextView) view.findCachedView(id)).getText().toString();
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same, so each event stands alone; dispatchTouchEvent runs
        // it synchronously.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long ms) {
        // Advances the paused main looper by the given virtual time and runs every task due in it,
        // such as posted animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Up to 5 s: idles the main looper and lets the player and database threads run. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Each round advances the looper 50 ms and really sleeps 20 ms so background threads can
        // progress; 100 rounds give 5 s of looper time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so the result is the condition's final state either
        // way.
        return condition.getAsBoolean();
    }
}
