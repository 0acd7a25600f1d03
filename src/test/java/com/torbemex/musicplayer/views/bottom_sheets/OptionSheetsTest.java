/*
 * Drives the option sheets of a fully started HomeActivity under Robolectric and checks each
 * action's effect on the player queue, the app's song and playlist tables, the audio file tags and
 * the MediaStore rows. setUp fills the test MediaStore with four songs, starts the activity and
 * blocks until both the song list and the song table hold them, so every test begins from the same
 * four rows. Tests open sheets through helpers that lay out RecyclerViews by hand and find
 * fragments by tag, then click option rows by their visible title. Background results are polled
 * with await and onWorker, while idle advances the main looper.
 */
package com.torbemex.musicplayer.views.bottom_sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;
import static testsupport.TestThreads.onWorker;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.library.tasks.AppRepositories;
import app.options.MoreOption;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import media.MediaMetaData;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import player.SongsPlayerManager;
import testsupport.TestMediaStore;

import util.AppUtils;

/** The song, add-to-playlist, playlist and edit-details sheets of the real HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class OptionSheetsTest {
    /**
     * A fresh directory for each test holds the audio files that the MediaStore rows point at,
     * including the tagged Delta.mp3.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyApplication app;
    private TestMediaStore store;
    private HomeActivity activity;
    private RecyclerView songs;
    private SongsPlayerManager player;
    private AppRepositories repositories;

    /**
     * Order matters: permissions and MediaStore rows must exist before the activity is built,
     * because the library is read while it starts.
     */
    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        store = TestMediaStore.install();
        store.addSong(folder.getRoot(), 1, "Alpha", "Ann", "Red", 10, 3);
        store.addSong(folder.getRoot(), 2, "Beta", "Bob", "Blue", 11, 3);
        store.addSong(folder.getRoot(), 3, "Gamma", "Cy", "Green", 12, 3);
        // The fourth song is inserted by hand rather than through addSong so that its data path
        // names a real tagged MP3 the edit-details test can rewrite.
        ContentValues values = new ContentValues();
        values.put("_id", 4L);
        values.put("title", "Delta");
        values.put("artist", "Dan");
        values.put("album", "Dusk");
        values.put("album_id", 13L);
        values.put("duration", 30000L);
        values.put("_data", mp3(new File(folder.getRoot(), "Delta.mp3")).getAbsolutePath());
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // setup() takes the activity through create, start and resume; the one-second idle then
        // lets the work it posted run.
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        idle(Duration.ofSeconds(1));
        songs = activity.findViewById(R.id.fast_scroll_rv);
        player = activity.getSongsPlayerManager();
        repositories = activity.getViewModel().localStorageRepository;
        // Waiting for all four rows before reading titles keeps findViewHolderForAdapterPosition
        // in the helpers from returning null.
        await(() -> songs.getAdapter().getItemCount() == 4);
        // the song table is filled from the device list at start
        await(() -> onWorker(() -> repositories.playerDatabase.songDao().findById(4)) != null);
    }

    @Test
    public void playNextAndAddToQueueChangeTheQueue() {
        // With no queue yet, Play next plays the song.
        option(options(openSongSheet("Gamma")), MoreOption.PLAY_NEXT).performClick();
        await(() -> player.player != null && player.player.getPlayWhenReady());
        assertEquals("Gamma", player.getCurrentMediaItem().title);

        // playFrom queues all four songs starting at Alpha, so the queue counts below grow from
        // four.
        playFrom("Alpha");

        SongOptsBottomSheetFragment sheet = openSongSheet("Gamma");
        // A sheet opened while a queue exists is expected to offer six options.
        assertEquals(6, options(sheet).getAdapter().getItemCount());
        option(options(sheet), MoreOption.PLAY_NEXT).performClick();
        // Play next inserts one entry, so four becomes five, and Gamma sits right after the
        // current item's index.
        await(() -> player.queue.items.size() == 5);
        assertEquals("Gamma", player.queue.items.get(player.player.getCurrentMediaItemIndex() + 1).title);

        // Add to queue appends, so Beta lands at index five, the last of six entries.
        option(options(openSongSheet("Beta")), MoreOption.ADD_TO_QUEUE).performClick();
        await(() -> player.queue.items.size() == 6);
        assertEquals("Beta", player.queue.items.get(5).title);
    }

    @Test
    public void heartLovesAndUnlovesTheSongRow() {
        // The heart view is read from the sheet once; after each click its selected state and the
        // isLoved flag of song row 1 must agree.
        View heart = openSongSheet("Alpha").getView().findViewById(R.id.is_favorite);
        heart.performClick();
        await(heart::isSelected);
        assertTrue(onWorker(() -> repositories.playerDatabase.songDao().findById(1)).isLoved);
        heart.performClick();
        await(() -> !heart.isSelected());
        assertFalse(onWorker(() -> repositories.playerDatabase.songDao().findById(1)).isLoved);
    }

    @Test
    public void addToPlaylistCreatesOneWithTheSongThenAddsToIt() {
        // With no playlists yet, the add-to-playlist list holds a single tile that opens the
        // create dialog, and naming it Road creates a playlist already holding Alpha.
        option(options(openSongSheet("Alpha")), MoreOption.ADD_TO_PLAYLIST).performClick();
        RecyclerView tiles = playlistTiles(1);
        laidOut(tiles).getChildAt(0).performClick();
        idle(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("Road");
        dialog.findViewById(R.id.btnCreate).performClick();
        // Entries have the form songId:albumId, so Alpha, song 1 with album id 10 from setUp,
        // appears as 1:10.
        await(() -> songIds("Road").contains("1:10"));

        option(options(openSongSheet("Beta")), MoreOption.ADD_TO_PLAYLIST).performClick();
        // Two tiles now exist, the create tile and Road, and Road is taken as the last laid-out
        // child.
        RecyclerView tiles2 = playlistTiles(2);
        laidOut(tiles2).getChildAt(tiles2.getChildCount() - 1).performClick();
        await(() -> songIds("Road").contains("2:11"));
        // Adding Beta must keep the earlier entry.
        assertTrue(songIds("Road").contains("1:10"));
    }

    @Test
    public void playlistSheetQueuesItsSongsRenamesAndDeletes() {
        // Four songs are queued before the playlist's two are added, hence six entries after Add
        // to queue.
        playFrom("Alpha");
        long id = createPlaylist("Trip", 1, 3);

        option(options(openPlaylistSheet(id)), MoreOption.ADD_TO_QUEUE).performClick();
        await(() -> player.queue.items.size() == 6);

        option(options(openPlaylistSheet(id)), MoreOption.EDIT_PLAYLIST).performClick();
        idle(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("Journey");
        dialog.findViewById(R.id.btnCreate).performClick();
        // The rename reuses the create dialog's name field and button, and the stored row is
        // polled until it carries the new name.
        await(() -> "Journey".equals(onWorker(() -> repositories.playerDatabase.playlistDao().findById(id)).name));

        option(options(openPlaylistSheet(id)), MoreOption.DELETE_PLAYLIST).performClick();
        await(() -> onWorker(() -> repositories.playerDatabase.playlistDao().findById(id)) == null);
    }

    @Test
    public void editDetailsWritesTheTagsAndTheRows() throws Exception {
        File mp3 = new File(folder.getRoot(), "Delta.mp3");
        option(options(openSongSheet("Delta")), MoreOption.EDIT_AUDIO).performClick();
        idle(Duration.ofMillis(100));
        // The edit screen is a DialogFragment added under the tag audio_edit, so its fields are
        // reached through that fragment's view.
        View edit = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("audio_edit")).getView();
        ((TextView) edit.findViewById(R.id.etSongTitle)).setText("Dawn");
        ((TextView) edit.findViewById(R.id.etArtistName)).setText("Daybreak");
        ((TextView) edit.findViewById(R.id.etAlbumName)).setText("Dora");
        edit.findViewById(R.id.btnSave).performClick();
        idle(Duration.ofMillis(100));

        // The tags are read back from the file itself, which shows the write reached the disk and
        // not only the tables.
        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("Dawn", tag.getFirst(FieldKey.TITLE));
        assertEquals("Daybreak", tag.getFirst(FieldKey.ALBUM));
        assertEquals("Dora", tag.getFirst(FieldKey.ARTIST));
        // The MediaStore row for id 4 must carry the new title as well.
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id = 4", null, null)) {
            row.moveToFirst();
            assertEquals("Dawn", row.getString(row.getColumnIndex("title")));
        }
        // The song table is updated in the background, so the title is polled before the other
        // columns are compared.
        await(() -> "Dawn".equals(onWorker(() -> repositories.playerDatabase.songDao().findById(4)).title));
        Song song = onWorker(() -> repositories.playerDatabase.songDao().findById(4));
        assertEquals("Dora", song.artist);
        assertEquals("Daybreak", song.album);
    }

    @Test
    public void deleteFromDeviceRemovesTheTrackEverywhere() {
        // Five entries after Play next: the four queued from Alpha plus a second Gamma.
        playFrom("Alpha");
        // addSong writes a file named after the title; it must exist here for the later check to
        // show that the delete removed it.
        File file = new File(folder.getRoot(), "Gamma.wav");
        assertTrue(file.exists());
        // Gamma is queued twice: both entries go.
        option(options(openSongSheet("Gamma")), MoreOption.PLAY_NEXT).performClick();
        await(() -> player.queue.items.size() == 5);

        option(options(openSongSheet("Gamma")), MoreOption.DELETE_AUDIO_FROM_DEVICE).performClick();
        idle(Duration.ofMillis(100));
        // The confirm dialog's delete button carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        await(() -> onWorker(() -> repositories.playerDatabase.songDao().findById(3)) == null);
        // Both Gamma entries go, so five drop to three, and the player's own media item list must
        // match the queue.
        await(() -> player.queue.items.size() == 3 && player.player.getMediaItemCount() == 3);

        assertFalse(file.exists());
        // The deleted id must be absent from both of the view model's track lists, from the queue
        // and from the MediaStore.
        for (MediaMetaData track : activity.getViewModel().deviceAudioFiles.allTracks) {
            assertFalse(track.id == 3L);
        }
        for (MediaMetaData track : activity.getViewModel().deviceAudioFiles.tracks) {
            assertFalse(track.id == 3L);
        }
        for (MediaMetaData item : player.queue.items) {
            assertFalse(item.id == 3L);
        }
        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id = 3", null, null)) {
            assertEquals(0, row.getCount());
        }
    }

    /**
     * Clicks the row at the title's current position and waits until the player holds the whole
     * four-song queue and is on that song.
     */
    private void playFrom(String title) {
        row(songs, titles().indexOf(title)).findViewById(R.id.parentSong).performClick();
        await(() -> player.queue != null && player.queue.items.size() == 4 && player.getCurrentMediaItem() != null
                && title.equals(player.getCurrentMediaItem().title));
    }

    /**
     * Waiting until no song sheet is attached keeps a sheet still closing after a previous action
     * from being returned instead of the new one; the 100 ms idle lets the new fragment commit so
     * the tag lookup finds it.
     */
    private SongOptsBottomSheetFragment openSongSheet(String title) {
        await(() -> !activity.hasFragmentOfType(SongOptsBottomSheetFragment.class));
        row(songs, titles().indexOf(title)).findViewById(R.id.parentSong).performLongClick();
        idle(Duration.ofMillis(100));
        return (SongOptsBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("songs_options");
    }

    /**
     * Skips the song list and hands the activity the playlist as JSON under the key it reads, then
     * fetches the sheet by its tag.
     */
    private AlbumOptsBottomSheetFragment openPlaylistSheet(long id) {
        Playlist playlist = onWorker(() -> repositories.playerDatabase.playlistDao().findById(id));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("action_playlist_options", AppUtils.toJson(playlist));
        activity.showAlbumOptions(bundle);
        idle(Duration.ofMillis(100));
        return (AlbumOptsBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("album_options");
    }

    /**
     * The view model emits the created Playlist through an observer, captured in a one-slot array
     * because the lambda can only write into an effectively final holder. Tracks are picked in
     * allTracks order, not argument order, and an id given twice is added twice; the wait expects
     * songsId to be as long as the argument list, so ids 1 and 3 give two entries.
     */
    private long createPlaylist(String name, long... songIds) {
        Playlist[] made = new Playlist[1];
        activity.getViewModel().createPlaylist(name).observeForever(p -> made[0] = (Playlist) p);
        await(() -> made[0] != null);
        ArrayList<MediaMetaData> picked = new ArrayList<>();
        for (MediaMetaData track : activity.getViewModel().deviceAudioFiles.allTracks) {
            for (long songId : songIds) {
                if (track.id == songId) {
                    picked.add(track);
                }
            }
        }
        activity.getViewModel().addSongsToPlaylist(made[0].playlistId, picked);
        await(() -> onWorker(() -> repositories.playerDatabase.playlistDao().findById(made[0].playlistId)).songsId.size() == songIds.length);
        return made[0].playlistId;
    }

    /**
     * Waits until the add-to-playlist dialog shows exactly count tiles after layout, so callers
     * know which child to click.
     */
    private RecyclerView playlistTiles(int count) {
        idle(Duration.ofMillis(100));
        RecyclerView tiles = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_to_playlist"))
                .getView().findViewById(R.id.rvPlaylistsList);
        await(() -> laidOut(tiles).getChildCount() == count);
        return tiles;
    }

    /**
     * Reads the raw songs_id column of the first playlist with that name on a worker thread.
     * Brackets, quotes and spaces are stripped before splitting on commas, so text like ["1:10",
     * "2:11"] yields 1:10 and 2:11; with no such playlist the list is empty.
     */
    private List<String> songIds(String playlistName) {
        return onWorker(() -> {
            List<String> ids = new ArrayList<>();
            try (Cursor c = repositories.playerDatabase.query("SELECT songs_id FROM playlist WHERE name = ?", new Object[]{playlistName})) {
                if (c.moveToFirst()) {
                    ids.add(c.getString(0));
                }
            }
            return ids.isEmpty() ? ids : java.util.Arrays.asList(ids.get(0).replaceAll("[\\[\\]\" ]", "").split(","));
        });
    }

    /**
     * Song sheets and playlist sheets use different list ids; any sheet that is not a song sheet
     * is treated as a playlist sheet.
     */
    private static RecyclerView options(DialogFragment sheet) {
        View view = sheet.getView();
        RecyclerView list = view.findViewById(sheet instanceof SongOptsBottomSheetFragment ? R.id.rv_song_options : R.id.rv_album_options);
        return laidOut(list);
    }

    /**
     * Compares each laid-out row's title with the option's string resource; only bound rows are
     * searched, so an option outside the laid-out area is reported as missing.
     */
    private View option(RecyclerView list, MoreOption option) {
        String title = activity.getString(option.title);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_option_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /**
     * Titles come in adapter order, which is how the other helpers turn a title into a position.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < songs.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(songs, i).findViewById(R.id.tv_song_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Forces a measure and layout pass at a fixed 1080 by 1920 size so the RecyclerView binds
     * child views without a real screen; without it the list may have no children to find.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * A position not bound inside the laid-out area has no view holder, which surfaces here as a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A short MPEG audio file with an ID3 tag (jaudiotagger reads and writes it). */
    private static File mp3(File file) throws Exception {
        // Forty identical 417-byte blocks, each starting with the three bytes set below and zero
        // elsewhere, form the audio body that AudioFileIO then opens as an MP3File.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 40; i++) {
                out.write(frame);
            }
        }
        // The tag can only be attached after the file has audio content, because AudioFileIO reads
        // the existing file first; its title, album and artist match the MediaStore row from
        // setUp.
        MP3File audio = (MP3File) AudioFileIO.read(file);
        ID3v23Tag tag = new ID3v23Tag();
        tag.setField(FieldKey.TITLE, "Delta");
        tag.setField(FieldKey.ALBUM, "Dusk");
        tag.setField(FieldKey.ARTIST, "Dan");
        audio.setTag(tag);
        audio.commit();
        return file;
    }

    /**
     * Advances the main looper's clock by the given time, running every main-thread task that
     * falls due within it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
