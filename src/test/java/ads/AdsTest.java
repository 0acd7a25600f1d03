/*
 * Robolectric tests that drive HomeActivity over a per-test media store and read the ads behaviour
 * from messages logged under the "ads" tag. One test checks that empty Songs, Albums and Search
 * pages each request a native ad and keep their ad containers empty. The other plays six tracks
 * and checks that no interstitial request is logged before any of the six track changes, that one
 * is logged by the end, and that playback reaches the last track.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.playback.BasePlaybackController;
import app.playback.MediaPlayerListener;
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
import org.robolectric.shadows.ShadowLog;

import player.SongsPlayerManager;
import testsupport.TestMediaStore;

/** The ads of the home shell, with the stand-in Mobile Ads SDK that never has an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds the audio files that addSong writes; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyApplication app;
    private TestMediaStore store;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Grants both audio read permissions before the activity starts, covering the newer and
        // the older permission names.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        // Installed before start, so songs a test adds are visible when the activity first loads.
        store = TestMediaStore.install();
    }

    @After
    public void tearDown() {
        // controller is set only by start, so each test must call start or this throws
        // NullPointerException.
        controller.destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        activity = controller.get();
        // Runs main-looper work queued within one second of simulated time, letting the first page
        // loads post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Counts log lines under "ads" whose message begins with the given text; nothing here clears
     * the log, so within a test the count only grows.
     */
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ads")) {
            count += item.msg.startsWith(message) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void emptySongsAlbumsAndSearchPagesAskForANativeAdAndShowTheirNoAdLayout() {
        start();
        // Requests from the Songs page and from the Albums page, which the pager builds beside it.
        await(() -> logged("native ad not loaded") >= 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.layoutAddContainer)).getChildCount());
        // Switching to Albums must show its empty layout and keep its ad container empty as well.
        activity.findViewById(R.id.nav_albums).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout_albums).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.layout_album_add_container)).getChildCount());

        // Snapshot of the requests so far, so the search check looks only for a request made after
        // the query.
        int pages = logged("native ad not loaded");
        Navigation.findNavController(activity, R.id.fragmentContainer).navigate(R.id.action_home_to_search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("nothing");
        // A query with no match must trigger one more native request than before.
        await(() -> logged("native ad not loaded") > pages);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayoutSearch).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.layoutSearchAddContainer)).getChildCount());
    }

    @Test
    public void sixthTrackChangeAsksForAnInterstitialAndPlaybackGoesOn() throws Exception {
        for (int i = 1; i <= 6; i++) {
            // Six songs with ids 1 to 6 in the temporary folder; the other arguments go straight
            // to TestMediaStore.
            store.addSong(folder.getRoot(), i, "Song " + i, "Artist", "Album", 10, 1);
        }
        start();
        SongsPlayerManager player = activity.getSongsPlayerManager();
        // Waits until the view model holds all six tracks before building the queue from them.
        await(() -> activity.getViewModel().deviceAudioFiles.allTracks.size() == 6);
        // Counts the changes as the full player does (a new list starts again) and notes the interstitials asked
        // before each one: six tracks give six changes, the start and five ends.
        List<Integer> asked = new ArrayList<>();
        player.addListener(new MediaPlayerListener() {
            @Override public void onListInitialize(ArrayList<MediaMetaData> items) { asked.clear(); }
            @Override public void onMediaChange(MediaMetaData track, String mediaId) { asked.add(logged("interstitial not loaded")); }
        });
        // Queues all six loaded tracks; the test makes no further player calls, so the player
        // moves through them by itself.
        BasePlaybackController.playList(player, new ArrayList<>(activity.getViewModel().deviceAudioFiles.allTracks));
        // Playback must end and exactly one interstitial request must have been logged.
        await(() -> player.player.getPlaybackState() == Player.STATE_ENDED && logged("interstitial not loaded") == 1);
        // Six entries, each 0: every track change came before any interstitial request, so the
        // single request followed the last change.
        assertEquals(Collections.nCopies(6, 0), asked);
        // Index 5 is the sixth track, so the player finished on the last item rather than stopping
        // earlier.
        assertEquals(5, player.player.getCurrentMediaItemIndex());
    }
}
