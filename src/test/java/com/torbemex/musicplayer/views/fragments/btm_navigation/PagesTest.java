/*
 * Exercises the Songs, Albums and Library pages and the song long-press of a started HomeActivity
 * against a three-song test MediaStore plus one ringtone. setUp stores the sort and filter
 * preferences before each test's home() builds the activity, so the first list the page shows
 * already follows them. The static helpers are shared with the screen tests: library builds the
 * device songs, row and titles lay out a RecyclerView and read its rows, destination reports the
 * current navigation screen, and createFromTile drives the create-playlist dialog.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;
import static testsupport.TestThreads.onWorker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.library.tasks.AppRepositories;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import player.SongsPlayerManager;
import testsupport.TestMediaStore;

/** The Songs, Albums and Library pages of the real HomeActivity over the test MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Holds the files the test MediaStore rows point at, new for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyApplication app;
    private AppRepositories repos;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        TestMediaStore store = library(app, folder.getRoot());
        // The ringtone is marked is_ringtone, so the stored music-only filter hides it until the
        // filter dialog adds Other Tracks.
        store.addSong(folder.getRoot(), 4, "Ring", "Dee", "Tones", 12, 6);
        store.setKind(4, "is_ringtone");
        // commit() writes synchronously, so the values are in place before home() starts the
        // activity that reads them.
        app.getSharedPreferences("dps_module", 0).edit().putString("sort_by", "Audio Length").putBoolean("is_sort", false)
                .putStringSet("audio_filters", new HashSet<>(Collections.singletonList("is_music"))).commit();
        repos = (AppRepositories) app.components.repositoriesProvider.get();
    }

    @Test
    public void songsPageListsSavedOrderAndTapPlaysThatSongFromThere() {
        HomeActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.fast_scroll_rv);
        // Three rows, not four, because the ringtone is filtered out; the order Beta, Gamma, alpha
        // follows the last addSong arguments 5, 4 and 3 from largest down under the stored Audio
        // Length sort.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Beta", "Gamma", "alpha"), titles(list, R.id.tv_song_title));

        // Tapping position 1, Gamma, queues from there to the end, so of three rows only two
        // items, Gamma and alpha, reach the player.
        row(list, 1).findViewById(R.id.parentSong).performClick();
        SongsPlayerManager player = activity.getSongsPlayerManager();
        await(() -> player.getCurrentMediaItem() != null);
        assertEquals("Gamma", player.getCurrentMediaItem().title);
        assertEquals(2, player.player.getMediaItemCount());
    }

    @Test
    public void sortDialogResortsAndFilterChipAddsOtherTracks() {
        HomeActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.fast_scroll_rv);
        await(() -> list.getAdapter().getItemCount() == 3);

        // The idle lets the sort dialog show before ShadowDialog fetches the newest one.
        activity.findViewById(R.id.sort_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing name sort and toggling the order gives the ascending list checked at the end.
        dialog.findViewById(R.id.sort_name).performClick();
        dialog.findViewById(R.id.sort_order).performClick();
        RecyclerView chips = dialog.findViewById(R.id.recyclerViewChips);
        List<String> names = titles(chips, R.id.tv_filter_name);
        assertEquals(Arrays.asList("Music", "Alarms", "Notifications", "Other Tracks"), names);
        assertTrue(row(chips, 0).findViewById(R.id.tv_filter_name).isSelected());
        // The only chosen filter cannot be dropped.
        row(chips, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is refused: the chip stays selected and a toast gives the reason.
        assertTrue(row(chips, 0).findViewById(R.id.tv_filter_name).isSelected());
        assertEquals("One filter is compulsory", ShadowToast.getTextOfLatestToast());
        // Chip 3, Other Tracks, adds the ringtone kind to the chosen filters.
        row(chips, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(chips, 3).findViewById(R.id.tv_filter_name).isSelected());
        dialog.findViewById(R.id.save_btn).performClick();

        // Four rows now; alpha coming first shows the name order ignores case, since a
        // case-sensitive compare would put Beta and Gamma before lowercase alpha.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma", "Ring"), titles(list, R.id.tv_song_title));
        assertEquals("Names", app.getSharedPreferences("dps_module", 0).getString("sort_by", null));
        // The saved set holds both kinds, matching the two selected chips.
        assertEquals(new HashSet<>(Arrays.asList("is_music", "is_ringtone")),
                app.getSharedPreferences("dps_module", 0).getStringSet("audio_filters", null));
    }

    @Test
    public void albumsPageShowsAlbumsAndOpensOne() {
        HomeActivity activity = home();
        activity.findViewById(R.id.nav_albums).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView albums = activity.findViewById(R.id.rv_albums);
        // Only two albums are expected; Tones, the ringtone's album, is absent while only the
        // music filter is stored, and the names are compared as a set because their order is not
        // checked.
        await(() -> albums.getAdapter().getItemCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Blue", "Red")), new HashSet<>(titles(albums, R.id.tv_album_name)));

        // The position is looked up by name because this test does not fix the album order.
        int blue = titles(albums, R.id.tv_album_name).indexOf("Blue");
        row(albums, blue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.groupSongsListingFragment, destination(activity));
        RecyclerView songs = activity.findViewById(R.id.grouped_songs_rv_rv_layout);
        await(() -> songs.getAdapter().getItemCount() == 2);
        // Blue holds Beta and Gamma, hence the count text for two tracks.
        assertEquals("2 Tracks", ((TextView) activity.findViewById(R.id.grouped_songs_rv_tv_count)).getText().toString());
    }

    @Test
    public void libraryPageShowsRecentAndPlaylistsAndCreatesOneThatOpens() throws Exception {
        // A song row written before the activity starts gives the Recent section exactly one
        // entry; onWorker runs the insert on a worker thread.
        onWorker(() -> {
            repos.playerDatabase.songDao().insert(new Song(3, "Gamma", "Blue", 10, "Cy", 4000, 4000, 50, 1, false, "/g"));
            return null;
        });
        HomeActivity activity = home();
        activity.findViewById(R.id.nav_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the sections list is the recent section and row 1 the playlists section, each
        // with its own nested list; the wait also covers the nested adapter not being set yet.
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        await(() -> {
            RecyclerView recent = row(sections, 0).findViewById(R.id.rvLibraryItems);
            return recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1;
        });
        assertEquals(Collections.singletonList("Gamma"), titles(row(sections, 0).findViewById(R.id.rvLibraryItems), R.id.tvRecentTitle));

        RecyclerView playlists = row(sections, 1).findViewById(R.id.rvLibraryItems);
        // The first tile of the playlists section is the create tile.
        createFromTile(activity, row(playlists, 0), "Road");
        // After going back, the sections list is looked up again rather than reusing the earlier
        // references.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView again = row(activity.findViewById(R.id.recyclerView), 1).findViewById(R.id.rvLibraryItems);
        await(() -> titles(again, R.id.tvRecentTitle).contains("Road"));
    }

    @Test
    public void longPressOnSongOpensOptionsSheet() {
        HomeActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.fast_scroll_rv);
        await(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.parentSong).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("songs_options"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * The one-second idle lets the work the activity posts while starting run before tests read
     * its views.
     */
    private HomeActivity home() {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps a Create tile, names the playlist in its dialog and waits for the new playlist's page. */
    public static void createFromTile(HomeActivity activity, View tile, String name) {
        // The dialog is fetched after an idle so it has been shown.
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btnCreate).performClick();
        // Navigation to the new playlist's page follows the create click, so it is awaited; the
        // toolbar name then shows the page belongs to the new playlist.
        await(() -> destination(activity) == R.id.groupSongsListingFragment);
        assertEquals(name, ((TextView) activity.findViewById(R.id.toolbarAlbumName)).getText().toString());
    }

    /** The device library of the home-screen tests, readable: Beta and Gamma on album Blue, alpha on Red. */
    public static TestMediaStore library(MyApplication app, java.io.File folder) throws java.io.IOException {
        // Permissions are granted before the store is installed so the app's permission checks
        // pass when the activity starts.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        TestMediaStore store = TestMediaStore.install();
        store.addSong(folder, 1, "Beta", "Bob", "Blue", 10, 5);
        store.addSong(folder, 2, "alpha", "Ann", "Red", 11, 3);
        store.addSong(folder, 3, "Gamma", "Cy", "Blue", 10, 4);
        return store;
    }

    /**
     * Reads the NavController hosted in fragmentContainer; it has a current destination only once
     * the activity has started and set its graph.
     */
    public static int destination(HomeActivity activity) {
        return Navigation.findNavController(activity, R.id.fragmentContainer).getCurrentDestination().getId();
    }

    /**
     * Lays the list out 1080 by 4000, taller than the other helper's area, so every row of these
     * small lists is bound; a position outside that area still gives a null holder.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Calls row for each position, so the whole list is laid out again for every row read.
     */
    public static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return titles;
    }
}
