/*
 * Drives the playback service through the app's own SongsPlayerManager, taken from MyApplication's
 * component graph. Each test first plays three generated WAV tracks through that controller. It
 * then takes the service intent the controller started, builds SensorService from it, and sends
 * further start commands that carry one boolean extra each to move the service between states.
 * Assertions read back both the service and the controller's player, overlay views and shake
 * detector. The tests advance the main looper explicitly after every step that posts work.
 */
package com.torbemex.musicplayer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import app.actions.MediaQueueNavigator;
import app.playback.MediaPlayerListener;

import com.google.android.exoplayer2.Player;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import media.MediaMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSettings;

import player.SongsPlayerManager;
import testsupport.TestMediaStore;

/**
 * The playback service chain (SensorService → BubblePlayerService → DPSPlayerService) started by the real controller
 * of the DI graph: media notification, media session, the floating bubble and the shake sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    private Application app;
    private SongsPlayerManager controller;
    private SharedPreferences prefs;
    /**
     * Collects listener callbacks by name; only onClose is recorded, as "close", and the bubble
     * test checks for it after the closing drag.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The assertions rely on this being the controller the service drives, because they read
        // its player, overlay containers and shake detector after sending service commands.
        controller = (SongsPlayerManager) ((MyApplication) app).components.songsPlayerManagerProvider.get();
        // The tests write "is_overlay_player" and "is_sensor_activated" here before starting the
        // service, and read "playback_speed" back after speed changes.
        prefs = controller.appRepo.settings.preferences();
        controller.addListener(new MediaPlayerListener() {
            @Override public void onClose() { events.add("close"); }
        });
    }

    /**
     * Polls the condition in steps of 10 ms of looper time, so a limit of 10000 allows at most
     * 1000 rounds; if the time runs out, the final assert fails with the limit in its message.
     */
    private static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The short real sleep gives threads outside the main looper, such as the player's,
            // real time to make progress between looper steps.
            Thread.sleep(2);
        }
        assertTrue("condition not reached in " + millis + " ms", condition.getAsBoolean());
    }

    /**
     * Plays three tracks through the controller in the given repeat mode and starts the service with the intent the
     * controller sent. Robolectric's audio sink takes a track as fast as it is decoded, so a test that reads track 0
     * holds the player on it with repeat-one.
     */
    private SensorService startPlaying(int repeatMode) throws Exception {
        ArrayList<MediaMetaData> tracks = new ArrayList<>();
        // Tracks get ids 200 to 202, a declared length of 60000 ms and the titles "Track 0" to
        // "Track 2", which the notification and queue assertions match exactly.
        for (int i = 0; i < 3; i++) {
            File file = TestMediaStore.writeWav(new File(app.getFilesDir(), "svc" + i + ".wav"), 60);
            tracks.add(new MediaMetaData(200L + i, 1L, "Track " + i, file.getAbsolutePath(), "Artist", "Album", 60000L, null, false, false));
        }
        controller.playMediaList(tracks, 0, true, false);
        // The repeat mode is set after the list is handed over, so it applies to the playlist the
        // controller has just built.
        controller.player.setRepeatMode(repeatMode);
        until(() -> controller.player.isPlaying(), 10000);
        // The controller's start of the service is only recorded by the shadow application, so the
        // test fetches that intent and builds the service from it.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the controller starts the service", started);
        assertEquals(SensorService.class.getName(), started.getComponent().getClassName());
        // The first start uses start id 1; later commands use 2, and the close intent uses 3.
        SensorService service = Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1).get();
        // Half a second of looper time lets the service post its notification and set up the media
        // session before the checks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return service;
    }

    /**
     * Delivers an intent with a single extra, key set to true, then idles 700 ms so the service's
     * handling completes; the keys used are ON_PAUSE, ON_RESUME and ON_SENSOR_RESET.
     */
    private void command(SensorService service, String key) {
        service.onStartCommand(new Intent(app, SensorService.class).putExtra(key, true), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void notificationSessionAndClose() throws Exception {
        // Repeat-one keeps the player on track 0, so the notification title is stable as "Track
        // 0".
        SensorService service = startPlaying(Player.REPEAT_MODE_ONE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under the service's fixed notification id; it must also be
        // the foreground notification, with foreground not stopped.
        Notification notification = shadowOf(manager).getNotification(10101);
        assertNotNull(notification);
        assertEquals("com.torbemex.player_service", notification.getChannelId());
        assertEquals("Track 0", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());

        // The content intent opens the full player.
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(content.getBooleanExtra("action_open_player", false));

        // The session holds the player; its queue window describes each track, not the playing one three times.
        assertNotNull(service.mediaSessionConnector);
        assertTrue(service.mediaSessionConnector.mediaSession.isActive());
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // Overriding setQueue captures whatever the navigator publishes, without reading the queue
        // back from a real session.
        MediaSessionCompat session = new MediaSessionCompat(app, "test") {
            @Override public void setQueue(List<QueueItem> items) { queue.addAll(items); }
        };
        new MediaQueueNavigator(session, service).onTimelineChanged(controller.player);
        assertEquals(3, queue.size());
        for (int i = 0; i < 3; i++) {
            // Queue ids equal the timeline indexes 0, 1 and 2, and each description carries its
            // own track title.
            assertEquals(i, queue.get(i).getQueueId());
            assertEquals("Track " + i, queue.get(i).getDescription().getExtras().getString("android.media.metadata.TITLE"));
        }

        // Closing the player sends close_notification: notification gone, foreground state stopped.
        controller.release(false);
        Intent close = shadowOf(app).getNextStartedService();
        assertTrue(close.getBooleanExtra("close_notification", false));
        service.onStartCommand(close, 0, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(manager).getNotification(10101));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(service.mediaSessionConnector);
    }

    @Test
    public void bubbleFollowsAppAndDrivesThePlayer() throws Exception {
        // Overlay permission and the "is_overlay_player" setting must both be on before the
        // service starts, or ON_PAUSE would add no bubble.
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("is_overlay_player", true).commit();
        SensorService service = startPlaying(Player.REPEAT_MODE_OFF);
        command(service, "ON_PAUSE");
        View bubble = controller.overlayContainer;
        assertNotNull("ON_PAUSE adds the bubble window", bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // Returning to the app with ON_RESUME hides the bubble's image card, and a second ON_PAUSE
        // brings the bubble back before the taps.
        command(service, "ON_RESUME");
        assertEquals(View.GONE, bubble.findViewById(R.id.bubbleImagecard).getVisibility());
        command(service, "ON_PAUSE");

        // A tap opens the control panel.
        bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = controller.bottomContainer;
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The play/pause button flips playWhenReady, so two clicks return it to the state read
        // before the first click.
        boolean playing = controller.player.isPlaying();
        panel.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(!playing, controller.player.getPlayWhenReady());
        panel.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(playing, controller.player.getPlayWhenReady());

        // From the starting speed, three clicks store 1.5, then 2.0, then 0.5, so the cycle wraps
        // after 2.0; the last value must also reach the player's playback parameters.
        float[] speeds = {1.5f, 2.0f, 0.5f};
        for (float speed : speeds) {
            panel.findViewById(R.id.btn_speed).performClick();
            assertEquals(speed, prefs.getFloat("playback_speed", -1f), 0f);
        }
        assertEquals(0.5f, controller.player.getPlaybackParameters().speed, 0f);

        // Next and previous go the way their labels say.
        controller.player.seekToDefaultPosition(0);
        panel.findViewById(R.id.btn_next).performClick();
        assertEquals(1, controller.player.getCurrentMediaItemIndex());
        panel.findViewById(R.id.btn_previous).performClick();
        assertEquals(0, controller.player.getCurrentMediaItemIndex());

        // Home key (CLOSE_SYSTEM_DIALOGS) hides the panel.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());

        // A sideways drag moves the bubble with the finger.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // The layout params are the live object of the bubble window, so params.x read after the
        // 200 px sideways move shows the new position.
        int before = params.x;
        long start = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, 210f, 10f, 0));
        assertNotEquals(before, params.x);

        // A drag ending in the lower right zone closes: windows removed, player released.
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // For example, on a 320 by 470 display the finger ends at (240, 446.5), inside the lower
        // right close zone.
        float x = display.getWidth() * 0.75f;
        float y = display.getHeight() * 0.95f;
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the close run to the end: the overlay container is cleared and the
        // controller's listeners get onClose.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.overlayContainer);
        assertTrue(events.contains("close"));
    }

    @Test
    public void shakeSensor() throws Exception {
        // The sensor setting must be on before ON_SENSOR_RESET for the reset to register a
        // detector.
        prefs.edit().putBoolean("is_sensor_activated", true).commit();
        SensorService service = startPlaying(Player.REPEAT_MODE_OFF);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        // The shadow manager starts with no accelerometer; adding one before the reset gives the
        // detector a sensor to register against.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        command(service, "ON_SENSOR_RESET");
        assertNotNull(controller.shakeDetector);
        assertTrue(shadow.hasListener(controller.shakeDetector));

        float speed = prefs.getFloat("playback_speed", 1.0f);
        // A resting reading, then 150 ms of real time later a reading of 40 on each axis, count as
        // one shake, which raises the stored speed by 0.5, for instance from 1.0 to 1.5.
        shadow.sendSensorEventToListeners(event(0f));
        Thread.sleep(150);
        shadow.sendSensorEventToListeners(event(40f));
        assertEquals(speed + 0.5f, prefs.getFloat("playback_speed", -1f), 0f);

        // Setting off: the next reset unregisters it.
        prefs.edit().putBoolean("is_sensor_activated", false).commit();
        // The reference is kept because the reset clears the field, and the test still needs it to
        // check that the listener was unregistered.
        Object detector = controller.shakeDetector;
        command(service, "ON_SENSOR_RESET");
        assertNull(controller.shakeDetector);
        assertFalse(shadow.hasListener((android.hardware.SensorEventListener) detector));
    }

    /**
     * Builds an accelerometer reading with the same value on x, y and z.
     */
    private static SensorEvent event(float value) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {value, value, value}).build();
    }
}
