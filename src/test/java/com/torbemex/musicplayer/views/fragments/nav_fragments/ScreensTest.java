/*
 * Navigates a started HomeActivity to its Search, Settings, playlists and grouped-songs screens
 * through the NavController and checks what each screen shows, stores and passes to the player or
 * the services. setUp seeds the shared three-song library, and each test writes its own song or
 * playlist rows before start() so the first load sees them. go() navigates and waits a second, row
 * and titles from PagesTest read the lists, and tearDown destroys the activity each test built.
 */
package com.torbemex.musicplayer.views.fragments.nav_fragments;

import static com.torbemex.musicplayer.views.fragments.btm_navigation.PagesTest.createFromTile;
import static com.torbemex.musicplayer.views.fragments.btm_navigation.PagesTest.destination;
import static com.torbemex.musicplayer.views.fragments.btm_navigation.PagesTest.library;
import static com.torbemex.musicplayer.views.fragments.btm_navigation.PagesTest.row;
import static com.torbemex.musicplayer.views.fragments.btm_navigation.PagesTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;
import static testsupport.TestThreads.onWorker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.library.tasks.AppRepositories;
import app.options.MoreOption;
import app.playback.BasePlaybackController;
import media.MediaMetaData;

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

import player.SongsPlayerManager;

/** The Search, Settings, playlists and group-songs screens, reached through the home NavController. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyApplication app;
    private AppRepositories repos;
    private SharedPreferences prefs;
    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The store returned by library is not kept, since these tests only read the three songs
        // it adds.
        library(app, folder.getRoot());
        prefs = app.getSharedPreferences("dps_module", 0);
        // The repositories come from the application's components, the same ones the activity's
        // screens read, so rows written here show up on those screens.
        repos = (AppRepositories) app.components.repositoriesProvider.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The app's start sets the stored theme (2, dark); put it back while this test's activity is alive, so a
            // changed night mode does not recreate a stale activity in the next test.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            shadowOf(Looper.getMainLooper()).idle();
            controller.destroy();
        }
    }

    /**
     * Waits until the view model lists all three device songs so navigation starts from a loaded
     * library.
     */
    private void start() {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> activity.getViewModel().deviceAudioFiles.allTracks.size() == 3);
    }

    /** The settings screen, opened while a list plays (the services are told of changes only then). */
    private RecyclerView settingsWhilePlaying() {
        start();
        // Starts playback of every device track so the settings rows have a live player to update.
        BasePlaybackController.playList(activity.getSongsPlayerManager(), new ArrayList<>(activity.getViewModel().deviceAudioFiles.allTracks));
        shadowOf(Looper.getMainLooper()).idle();
        go(R.id.action_settings_fragment, null);
        return activity.findViewById(R.id.rvSettings);
    }

    /**
     * The one-second idle lets the new screen's fragment attach and load before its views are
     * looked up.
     */
    private void go(int action, Bundle args) {
        NavController nav = Navigation.findNavController(activity, R.id.fragmentContainer);
        nav.navigate(action, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchFindsTitleAndKeepsItAmongRecentSearches() {
        start();
        go(R.id.action_home_to_search, null);
        EditText search = activity.findViewById(R.id.etSearch);
        // Lowercase gam must match Gamma, so matching ignores case; the 600 ms idle gives the
        // search that typing posts time to run.
        search.setText("gam");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView results = activity.findViewById(R.id.rvSearch);
        assertEquals(Collections.singletonList("Gamma"), titles(results, R.id.tv_song_title));

        // The keyboard's search action records the query among recent searches, stored as a string
        // set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.singleton("gam"), prefs.getStringSet("recent_searches", null));
        assertEquals(Collections.singletonList("gam"), titles(activity.findViewById(R.id.rvRecentSearches), R.id.tvRecentSearch));

        // Coming back to the screen shows the same recent searches once.
        go(R.id.action_global_playlists, null);
        // Coming back shows one gam row, so the recent search is not added twice.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("gam"), titles(activity.findViewById(R.id.rvRecentSearches), R.id.tvRecentSearch));

        // Leaving right after typing: the pending search goes with the screen.
        ((EditText) activity.findViewById(R.id.etSearch)).setText("bet");
        // Nothing is asserted here; the step passes as long as leaving with a search still pending
        // throws nothing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void selectModeAddsTwoPickedSongsToThePlaylist() throws Exception {
        // insert returns the new row id, which the select screen receives as action_playlist_id.
        long id = onWorker(() -> repos.playerDatabase.playlistDao().insert(new Playlist("Mix", 1, new ArrayList(), 0)));
        start();
        Bundle args = new Bundle();
        args.putLong("action_playlist_id", id);
        go(R.id.action_global_search_select, args);
        RecyclerView results = activity.findViewById(R.id.rvSearch);
        // In select mode every song is listed before anything is typed.
        assertEquals(3, results.getAdapter().getItemCount());
        // Rows 0 and 2 are picked, so the counter reads 2 and the playlist gains two ids.
        row(results, 0).performClick();
        row(results, 2).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_count_selected_search)).getText().toString());
        // Tapping the selection bar adds the picked songs; the table is polled because the write
        // happens in the background.
        activity.findViewById(R.id.layoutSelectedItems).performClick();
        await(() -> onWorker(() -> repos.playerDatabase.playlistDao().findById(id)).songsId.size() == 2);
    }

    @Test
    public void settingsTogglesStoreAndReachControllerAndService() {
        RecyclerView settings = settingsWhilePlaying();
        SongsPlayerManager player = activity.getSongsPlayerManager();

        // Settings rows are reached by position: 1 is skip silence, 2 the sensor, 4 play from
        // start.
        row(settings, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The false default means this passes only if true was actually written, and the live
        // player must have the change too.
        assertTrue(prefs.getBoolean("skip_silence", false));
        assertTrue(player.player.getSkipSilenceEnabled());

        // Drains every service start recorded so far, so the next getNextStartedService returns
        // the one the sensor toggle causes.
        while (shadowOf(app).getNextStartedService() != null) { }
        row(settings, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("is_sensor_activated", false));
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("ON_SENSOR_RESET", false));

        row(settings, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The true defaults mean these checks fail unless false was written, and the player field
        // must follow.
        assertEquals(false, prefs.getBoolean("is_play_from_starting", true));
        assertEquals(false, player.playFromStart);
    }

    @Test
    public void maxQueueDialogLimitsTheQueueOfATappedSong() {
        // Nothing plays here; the limit takes effect when a song is tapped later.
        start();
        go(R.id.action_settings_fragment, null);
        row(activity.findViewById(R.id.rvSettings), 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.et_count);
        // The dialog shows the stored limit, -1 when none has been set.
        assertEquals("-1", count.getText().toString());
        count.setText("2");
        dialog.findViewById(R.id.btnCreate).performClick();
        // Saving writes the limit straight away.
        assertEquals(2, prefs.getInt("max_queue_size", -1));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView songs = activity.findViewById(R.id.fast_scroll_rv);
        await(() -> songs.getAdapter().getItemCount() == 3);
        // Tapping the first of three songs now builds a queue of two, cut at the stored limit.
        row(songs, 0).findViewById(R.id.parentSong).performClick();
        SongsPlayerManager player = activity.getSongsPlayerManager();
        await(() -> player.queue != null);
        assertEquals(2, player.queue.items.size());
    }

    @Test
    public void overlayRowAsksForThePermissionAndStoresTheGrantAndLinkRowsOpenTheirPages() {
        RecyclerView settings = settingsWhilePlaying();
        // Drained again so the overlay reset is the next recorded service start.
        while (shadowOf(app).getNextStartedService() != null) { }

        row(settings, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row launches the system overlay-permission screen for a result instead of toggling
        // directly.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The grant is set on the shadow before the result is delivered, so the result arrives
        // with overlays already allowed.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("is_overlay_player", false));
        // Only after the grant is the preference stored and the service sent ON_OVERLAY_RESET.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("ON_OVERLAY_RESET", false));

        row(settings, 6).performClick();
        // Row 6 opens the app's store listing keyed by its package name, and row 8 opens a fixed
        // document address.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        row(settings, 8).performClick();
        assertEquals("https://files.example/docs/about_and_privacy_policy.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mostListenedAndRecentPagesFollowTheirRulesAndPagesLeaveWhenTheirPlaylistOrAlbumIsGone() throws Exception {
        // The playlist Mix holds only 3:10, Gamma; the insert's returned id is used to open and
        // delete it later.
        long id = onWorker(() -> {
            // Beta and Gamma: heard more than twice and long enough; alpha: heard once but loved.
            repos.playerDatabase.songDao().insert(new Song(1, "Beta", "Blue", 10, "Bob", 5000, 30, 100, 5, false, "/b"));
            repos.playerDatabase.songDao().insert(new Song(2, "alpha", "Red", 11, "Ann", 3000, 0, 300, 1, true, "/a"));
            repos.playerDatabase.songDao().insert(new Song(3, "Gamma", "Blue", 10, "Cy", 4000, 40, 200, 3, false, "/g"));
            return repos.playerDatabase.playlistDao().insert(new Playlist("Mix", 1, new ArrayList(Arrays.asList("3:10")), 0));
        });
        start();
        SongsPlayerManager player = activity.getSongsPlayerManager();
        Bundle recent = new Bundle();
        // Newest first (before any play here touches a row).
        recent.putBoolean("action_recent", true);
        // The recent page is the most-listened screen reached with action_recent set; the expected
        // order alpha, Gamma, Beta follows the eighth Song argument, 300, 200 and 100, from
        // largest down.
        go(R.id.navigate_to_most_listened_fragment, recent);
        RecyclerView recentSongs = activity.findViewById(R.id.grouped_songs_rv_rv_layout);
        await(() -> recentSongs.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("alpha", "Gamma", "Beta"), titles(recentSongs, R.id.tv_song_title));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The card shows once more than two songs count as most listened.
        await(() -> activity.findViewById(R.id.top_card).getVisibility() == View.VISIBLE);
        // The most-listened page lists Beta, Gamma, alpha, the order of the ninth Song argument 5,
        // 3 and 1.
        activity.findViewById(R.id.top_card).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView songs = activity.findViewById(R.id.grouped_songs_rv_rv_layout);
        await(() -> songs.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Beta", "Gamma", "alpha"), titles(songs, R.id.tv_song_title));
        // Shuffle queues all three songs, whatever order they play in.
        activity.findViewById(R.id.grouped_songs_rv_btn_shuffle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, player.queue.items.size());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bundle playlist = new Bundle();
        // The playlist page receives its playlist as JSON read fresh from the table.
        playlist.putString("action_playlist", util.AppUtils.toJson(onWorker(() -> repos.playerDatabase.playlistDao().findById(id))));
        go(R.id.action_global_group_songs, playlist);
        activity.findViewById(R.id.grouped_songs_rv_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("album_options").getView();
        RecyclerView options = sheet.findViewById(R.id.rv_album_options);
        List<String> labels = titles(options, R.id.tv_option_title);
        // The option is found by its label because positions in the sheet are not fixed; deleting
        // the playlist on show must send navigation back home.
        row(options, labels.indexOf(activity.getString(MoreOption.DELETE_PLAYLIST.title))).performClick();
        await(() -> destination(activity) == R.id.homeViewPagerFragment);

        Bundle album = new Bundle();
        // The album is taken from the view model's live album map by name and passed as JSON.
        album.putString("action_album", util.AppUtils.toJson(activity.getViewModel().deviceAudioFiles.liveAlbums.getValue().values()
                .stream().filter(a -> "Red".equals(((com.torbemex.files_db.models.Album) a).name)).findFirst().get()));
        go(R.id.action_global_group_songs, album);
        RecyclerView albumSongs = activity.findViewById(R.id.grouped_songs_rv_rv_layout);
        // Red holds only alpha, so deleting that song from the device leaves the album empty and
        // the page must return home.
        row(albumSongs, 0).findViewById(R.id.parentSong).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView songOptions = activity.getSupportFragmentManager().findFragmentByTag("songs_options").getView().findViewById(R.id.rv_song_options);
        labels = titles(songOptions, R.id.tv_option_title);
        row(songOptions, labels.indexOf(activity.getString(MoreOption.DELETE_AUDIO_FROM_DEVICE.title))).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Confirms the removal in the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        await(() -> destination(activity) == R.id.homeViewPagerFragment);
    }

    @Test
    public void themeDialogStoresThemeAndChangesNightMode() throws Exception {
        start();
        // Activities that other test classes built and left alive stay in AppCompat's process-wide list, and a
        // night-mode change would recreate them all: keep only this test's activity there.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The set is private and static inside AppCompatDelegate, so reflection is needed to read
        // and prune it.
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).removeIf(ref -> ((java.lang.ref.WeakReference<?>) ref).get() != activity.getDelegate());
        go(R.id.action_settings_fragment, null);
        // Row 0 opens the theme dialog.
        row(activity.findViewById(R.id.rvSettings), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(R.id.rb_theme_light)).setChecked(true);
        // Checking the light button applies the choice at once, with no separate confirm: theme 1
        // is stored, night mode turns off and the dialog closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("theme", -100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void playlistsScreenCreatesAndOpensPlaylists() throws Exception {
        // Mix starts holding only Gamma, 3:10.
        long id = onWorker(() -> repos.playerDatabase.playlistDao().insert(new Playlist("Mix", 1, new ArrayList(Arrays.asList("3:10")), 0)));
        start();
        go(R.id.action_global_playlists, null);
        RecyclerView grid = activity.findViewById(R.id.playlistRecycler);
        await(() -> titles(grid, R.id.tvPlaylistName).contains("Mix"));
        // A rename keeps the songs; the tile shows the new name.
        onWorker(() -> {
            // The update keeps the id, so it replaces the same row, and the grid is polled until
            // the new name shows without any navigation.
            repos.playerDatabase.playlistDao().update(new Playlist("Mixed", 1, new ArrayList(Arrays.asList("3:10")), id));
            return null;
        });
        await(() -> titles(grid, R.id.tvPlaylistName).contains("Mixed"));
        // Tile 0 of the grid is the create tile.
        createFromTile(activity, row(grid, 0), "Road");

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After going back the grid is looked up again before reading it.
        RecyclerView again = activity.findViewById(R.id.playlistRecycler);
        await(() -> titles(again, R.id.tvPlaylistName).containsAll(Arrays.asList("Road", "Mixed")));
        // The tile is found by name because this test does not fix the tile order.
        row(again, titles(again, R.id.tvPlaylistName).indexOf("Mixed")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.groupSongsListingFragment, destination(activity));
        assertEquals("Mixed", ((TextView) activity.findViewById(R.id.toolbarAlbumName)).getText().toString());
    }

    @Test
    public void playlistsScreenShowsFavouritesWhileSongsAreLoved() throws Exception {
        onWorker(() -> {
            // Both songs are loved, so the grid is expected to show Favourites between the create
            // tile and Mix.
            repos.playerDatabase.songDao().insertAll(Arrays.asList(new Song(2, "alpha", "Red", 11, "Ann", 3000, 0, 0, 0, true, "/a"),
                    new Song(3, "Gamma", "Blue", 10, "Cy", 4000, 0, 0, 0, true, "/g")));
            return repos.playerDatabase.playlistDao().insert(new Playlist("Mix", 1, new ArrayList(Arrays.asList("3:10")), 0));
        });
        start();
        go(R.id.action_global_playlists, null);
        RecyclerView grid = activity.findViewById(R.id.playlistRecycler);
        await(() -> titles(grid, R.id.tvPlaylistName).equals(Arrays.asList("Create Playlist", "Favourites", "Mix")));
        row(grid, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.grouped_songs_rv_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> queued = new ArrayList<>();
        activity.getSongsPlayerManager().queue.items.forEach(track -> queued.add(track.title));
        // Sorted because play order is not checked; Gamma comes before alpha since String order is
        // case-sensitive and capitals sort first.
        Collections.sort(queued);
        assertEquals(Arrays.asList("Gamma", "alpha"), queued);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Unloving both rows directly in the table must make the grid drop the Favourites tile.
        onWorker(() -> {
            for (long id : new long[] {2, 3}) {
                Song song = repos.playerDatabase.songDao().findById(id);
                song.isLoved = false;
                repos.playerDatabase.songDao().update(song);
            }
            return null;
        });
        RecyclerView again = activity.findViewById(R.id.playlistRecycler);
        await(() -> titles(again, R.id.tvPlaylistName).equals(Arrays.asList("Create Playlist", "Mix")));
    }

    @Test
    public void albumPlaylistAndFavouritesPagesListInOrderAndPlayAll() throws Exception {
        long id = onWorker(() -> {
            // Only alpha is loved, and the playlist lists its songs in the order Gamma, alpha,
            // Beta.
            repos.playerDatabase.songDao().insert(new Song(2, "alpha", "Red", 11, "Ann", 3000, 0, 9, 0, true, "/a"));
            return repos.playerDatabase.playlistDao().insert(new Playlist("Mix", 1, new ArrayList(Arrays.asList("3:10", "2:11", "1:10")), 0));
        });
        start();
        SongsPlayerManager player = activity.getSongsPlayerManager();

        Bundle album = new Bundle();
        album.putString("action_album", util.AppUtils.toJson(new ArrayList<>(activity.getViewModel().deviceAudioFiles.liveAlbums.getValue().values())
                .stream().filter(a -> "Blue".equals(((com.torbemex.files_db.models.Album) a).name)).findFirst().get()));
        // Album Blue plays Beta, then Gamma.
        assertEquals(Arrays.asList("Beta", "Gamma"), playAll(R.id.action_global_group_songs, album, 2, player));

        Bundle playlist = new Bundle();
        playlist.putString("action_playlist", util.AppUtils.toJson(onWorker(() -> repos.playerDatabase.playlistDao().findById(id))));
        // The playlist plays in its stored order, not by title or id.
        assertEquals(Arrays.asList("Gamma", "alpha", "Beta"), playAll(R.id.action_global_group_songs, playlist, 3, player));

        Bundle favourites = new Bundle();
        // The favourites page is handed an empty Playlist, and alpha alone is expected because it
        // is the only loved row.
        favourites.putString("action_favourites", util.AppUtils.toJson(new Playlist("Favourites", 0, new ArrayList(), 0)));
        assertEquals(Collections.singletonList("alpha"), playAll(R.id.action_global_group_songs, favourites, 1, player));
    }

    /**
     * Navigates with the given action, waits for at least count rows, taps Play and returns the
     * queued titles in queue order, then goes back so the next call starts from home.
     */
    private List<String> playAll(int action, Bundle args, int count, SongsPlayerManager player) {
        go(action, args);
        RecyclerView songs = activity.findViewById(R.id.grouped_songs_rv_rv_layout);
        await(() -> songs.getAdapter().getItemCount() >= count);
        activity.findViewById(R.id.grouped_songs_rv_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> queued = new ArrayList<>();
        for (MediaMetaData track : player.queue.items) {
            queued.add(track.title);
        }
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return queued;
    }
}
