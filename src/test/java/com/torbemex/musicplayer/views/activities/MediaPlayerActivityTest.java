/*
 * Exercises MediaPlayerActivity when it is opened by a VIEW intent for an audio content uri. setUp
 * registers one song in TestMediaStore and makes ShadowMediaPlayer report a 5000 ms duration with
 * no preparation delay for any source. Each test builds the activity through setup() from that
 * intent. All but the last test grant READ_EXTERNAL_STORAGE first, so playback starts during
 * setup; the last test checks the path where the permission is asked for and denied.
 */
package com.torbemex.musicplayer.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torbemex.musicplayer.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestMediaStore;

/** The open-with player: a VIEW intent for an audio file registered in the media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    private Application app;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The returned content uri is what the VIEW intent carries, with the type "audio/wav".
        Uri uri = TestMediaStore.install().addSong(new File(app.getFilesDir(), "music"), 7, "Open Song", "Artist", "Open Album", 1, 5);
        // Zero preparation delay lets prepare finish at once, and 5000 ms is the duration shown in
        // the subtitle.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/wav");
    }

    @Test
    public void playsSeeksTogglesAndOpensTheApp() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        // The activity asked for audio focus with music content attributes, the last request the
        // shadow AudioManager recorded.
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(AudioAttributes.CONTENT_TYPE_MUSIC,
                shadowOf((AudioManager) activity.audioManagerProvider.getValue()).getLastAudioFocusRequest().audioFocusRequest.getAudioAttributes().getContentType());
        assertEquals("Open Song", ((TextView) activity.findViewById(R.id.media_title)).getText().toString());
        // The subtitle joins the album name and the duration as mm:ss with a bullet between them,
        // so 5000 ms shows as 00:05.
        assertEquals("Open Album \u2022 00:05", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.media_seek_bar);
        // Setting progress alone does not seek; the seek happens when tracking stops, and a
        // progress of 50 must land at 2000 ms.
        seekBar.setProgress(50);
        activity.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());

        // Each click toggles playback, and the button's selected state follows it: unselected
        // while paused, selected while playing.
        activity.findViewById(R.id.media_play_pause).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.findViewById(R.id.media_play_pause).isSelected());
        activity.findViewById(R.id.media_play_pause).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.findViewById(R.id.media_play_pause).isSelected());

        // Opening the app starts SplashActivity and finishes this player.
        activity.findViewById(R.id.media_open_app).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeStopsAndFinishes() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        activity.findViewById(R.id.media_close).performClick();
        // END is the shadow state after release, so the close button both releases the player and
        // finishes the activity.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReleasesThePlayerItsUpdatesAndTheFocus() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        MediaPlayerActivity activity = controller.get();
        // Back is followed by the full pause, stop and destroy sequence; afterwards the player is
        // released, no progress update is pending and the focus request given up is the activity's
        // own.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
        assertEquals(activity.focusRequest, shadowOf((AudioManager) activity.audioManagerProvider.getValue()).getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void withoutPermissionAsksThenCloses() {
        // Without the storage permission the activity requests it with code 101 and does not start
        // playback.
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertFalse(activity.mediaPlayer.isPlaying());
        // Answering with a denial shows the "PERMISSIONS Denied" toast and finishes the activity.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
