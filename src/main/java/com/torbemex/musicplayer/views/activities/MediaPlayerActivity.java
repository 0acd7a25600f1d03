/*
 * Plays one audio Uri, taken from the launching intent's data, in a small player screen. onCreate
 * requests audio focus, wires the close, play-pause and open-app buttons, and starts playback at
 * once when storage read permission is held, or after the permission result grants it.
 * startPlayback prepares the player synchronously, fills title and subtitle from the media store
 * or the Uri path, and posts progress updates on a main-thread handler. Focus changes pause or
 * resume the player. A seek-bar drag seeks on a 0 to 100 scale, and onDestroy releases the player,
 * the focus and the receiver registered in onStart.
 */
package com.torbemex.musicplayer.views.activities;

import app.actions.PlatformApiHelper;

import base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import extensions.ViewExtensions;

import helpers.PermissionRequests;

import util.AppUtils;

import app.media.IoUtils;

import media.util.MediaUtils;

import androidx.core.app.ActivityCompat;

import app.playback.ProgressUpdater;

import receivers.ActionReceiver;

import app.activity.support.MediaPlayerAction;
import app.activity.support.PlayerClickListener;

import kotlin.text.StringsKt;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import com.torbemex.musicplayer.R;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class MediaPlayerActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Main-looper handler that carries the progress-updater posts and, from API 26, the
     * focus-change callbacks.
     */
    public final Handler handler;
    /**
     * Lazily builds the ActionReceiver with MediaPlayerAction code 0; the lazy keeps one instance,
     * so onStart and onDestroy deal with the same receiver.
     */
    public final Lazy closeDialogReceiverProvider;
    public final MediaPlayerAction closeAction;
    public final LinkedHashMap viewCache;
    /**
     * Lazily supplies the AudioManager used by every focus request and release.
     */
    public final Lazy audioManagerProvider;
    /**
     * One player per activity instance; once released by stopPlayback or onDestroy it cannot be
     * started again.
     */
    public final MediaPlayer mediaPlayer;
    /**
     * Set from the intent data in startPlayback; until then it is null and updateTrackInfo does
     * nothing.
     */
    public Uri mediaUri;
    public final ProgressUpdater progressUpdater;
    /**
     * Stays null below API 26, where the listener-based focus calls are used instead.
     */
    public AudioFocusRequest focusRequest;
    public static final int DEFAULT_FLAG = 0;

    public MediaPlayerActivity() {
        this.viewCache = (new LinkedHashMap());
        this.audioManagerProvider = LazyKt.lazy(new MediaPlayerAction(this, 1));
        this.closeAction = new MediaPlayerAction(this, 2);
        this.handler = new Handler(Looper.getMainLooper());
        this.mediaPlayer = new MediaPlayer();
        this.closeDialogReceiverProvider =
                LazyKt.lazy(new MediaPlayerAction(this, 0));
        this.progressUpdater = new ProgressUpdater(this, 6);
    }

    /**
     * Returns a cached view, or looks it up and caches it only when found, so a missing id is
     * searched for and yields null on every call.
     */
    public final View findCachedViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        View cached = (View) cache.get(id);
        View result;
        if (cached == null) {
            cached = this.findViewById(id);
            if (cached == null) {
                result = null;
            } else {
                cache.put(id, cached);
                result = cached;
            }
        } else {
            result = cached;
        }

        return result;
    }

    public final void updateTrackInfo() {
        String title = "N/A";
        // With no Uri set, the title and subtitle are left untouched.
        if (this.mediaUri != null) {
            Uri uri = this.mediaUri;

            // Only content Uris are looked up in the media store; other schemes, such as file, go
            // straight to the path fallback.
            if ("content".equals(uri.getScheme())) {
                // parseId reads the Uri's last segment as a number, e.g. a Uri ending in /42
                // selects _id = 42; a non-numeric segment throws, and startPlayback catches it.
                Cursor cursor = this.getContentResolver().query(
                        AppUtils.getAudioUri(this),
                        null,
                        " _id = " + ContentUris.parseId(uri) + " ",
                        null,
                        null
                );
                if (cursor != null) {
                    boolean found;
                    try {
                        found = cursor.moveToFirst();
                        if (found) {
                            title = cursor.getString(cursor.getColumnIndex("title"));
                            String album = cursor.getString(cursor.getColumnIndex("album"));
                            // Duration is stored in milliseconds; integer division turns 215000
                            // into 215 seconds before formatting and drops any remainder.
                            String duration = MediaUtils.formatTime(cursor.getLong(cursor.getColumnIndex("duration")) / 1000L);
                            long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                            // The subtitle joins album and duration with a bullet.
                            String subtitle = album + " \u2022 " + duration;
                            AppCompatImageView albumArt = (AppCompatImageView) this.findCachedViewById(R.id.media_album_art);
                            IoUtils.loadImage(albumArt, IoUtils.albumArtUri(albumId), R.dimen.media_art_size, 0, 12);
                            ((TextView) this.findCachedViewById(R.id.media_title)).setText(title);
                            ((TextView) this.findCachedViewById(R.id.subtitle)).setText(subtitle);
                        }
                    } catch (Throwable e) {
                        // Close with the failure attached, then let it propagate
                        IoUtils.closeWithSuppressed(cursor, e);
                        // Rethrown after closing, so a failed row read leaves the views as they
                        // were and reaches startPlayback's catch.
                        throw e;
                    }
                    // A found row has already filled the views, so the cursor is closed and the
                    // method returns before the fallback and the Audio File subtitle.
                    if (found) {
                        IoUtils.closeWithSuppressed(cursor, null);
                        return;
                    }
                }

                // Reached when the query returned no cursor or no row; the title is still N/A, so
                // the fallback below runs.
                IoUtils.closeWithSuppressed(cursor, null);
            }

            // Without a media store entry, fall back to the file name from the path
            if (StringsKt.equals(title, "N/A", false)) {
                // A null path falls back to the N/A text itself, which has no slash, so the title
                // stays N/A.
                String path = uri.getPath() != null ? uri.getPath() : title;
                // Searching from the last index covers the whole string from its end; an empty
                // path gives -1, finds no slash and leaves an empty title.
                int lastIndex = path.length() - 1;
                // Text after the last slash is used, e.g. "/music/song.mp3" gives "song.mp3".
                int slashIndex = path.lastIndexOf('/', lastIndex);
                if (slashIndex != -1) {
                    // Adding one skips the slash itself; a path ending in a slash gives an empty
                    // title.
                    slashIndex = slashIndex + 1;
                    title = path.substring(slashIndex);
                } else {
                    title = path;
                }
            }

            ((TextView) this.findCachedViewById(R.id.media_title)).setText(title);
            ((TextView) this.findCachedViewById(R.id.subtitle)).setText("Audio File");
        }
    }

    /**
     * The listeners are attached even when the intent has no data; then nothing else happens and
     * the loading card stays visible, since hiding it sits inside the Uri check.
     */
    public final void startPlayback() {
        ((AppCompatSeekBar) this.findCachedViewById(R.id.media_seek_bar)).setOnSeekBarChangeListener(this);
        MediaPlayer player = this.mediaPlayer;
        player.setOnCompletionListener(this);
        this.mediaUri = this.getIntent().getData();
        if (this.mediaUri != null) {
            try {
                // reset returns the player to idle, so setDataSource is accepted on a player used
                // by an earlier call; prepare then blocks this thread until the source is ready.
                player.reset();
                player.setDataSource(this, this.mediaUri);
                player.prepare();
                player.start();
                ((AppCompatImageView) this.findCachedViewById(R.id.media_play_pause)).setSelected(true);
                ((AppCompatSeekBar) this.findCachedViewById(R.id.media_seek_bar)).setProgress(0);
                ((AppCompatSeekBar) this.findCachedViewById(R.id.media_seek_bar)).setMax(100);
                // The bar's 0 to 100 range makes it a percentage, which onStopTrackingTouch
                // converts back to a position; the first progress update follows one second after
                // start.
                handler.postDelayed(progressUpdater, 1000L);
                updateTrackInfo();
            } catch (Exception e) {
                // Any failure here, from a bad source to a track-info error, is only printed; the
                // finally hides the loading card either way.
                e.printStackTrace();
            } finally {
                ViewExtensions.hide(this.findCachedViewById(R.id.media_loading_card));
            }
        }
    }

    public final void stopPlayback() {
        // Does nothing once the activity is finishing, which leaves cleanup to onDestroy.
        if (!this.isFinishing()) {
            this.handler.removeCallbacks(this.progressUpdater);
            MediaPlayer player = this.mediaPlayer;
            player.stop();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Releases the request kept by requestAudioFocus; below API 26 the listener itself
                // identifies the focus holder.
                PlatformApiHelper.abandonFocus((AudioManager)this.audioManagerProvider.getValue(), this.focusRequest);
            } else {
                ((AudioManager)this.audioManagerProvider.getValue()).abandonAudioFocus(this);
            }

            player.release();
        }
    }

    public final void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Media usage with music content; before API 26 the same request uses the music
            // stream with full gain.
            AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // Focus changes are delivered through the main-looper handler, so the callback runs on
            // the UI thread.
            this.focusRequest =
                    PlatformApiHelper.newFocusRequestBuilder()
                            .setAudioAttributes(attributes)
                            .setOnAudioFocusChangeListener(this, this.handler)
                            .build();
            PlatformApiHelper.requestFocus((AudioManager)this.audioManagerProvider.getValue(), this.focusRequest);
        } else {
            ((AudioManager)this.audioManagerProvider.getValue()).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Errors such as calling pause or start on a released player are swallowed, and the button
        // keeps its previous state.
        try {
            // Zero or negative covers every kind of loss, including transient and can-duck losses,
            // and pauses; positive gain values resume.
            if (focusChange <= 0) {
                this.mediaPlayer.pause();

                (this.findCachedViewById(R.id.media_play_pause)).setSelected(false);
            } else {
                this.mediaPlayer.start();

                (this.findCachedViewById(R.id.media_play_pause)).setSelected(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only the button state resets at the end of a track; the posted progress updater is not
     * removed here.
     */
    @Override
    public final void onCompletion(MediaPlayer player) {
        (this.findCachedViewById(R.id.media_play_pause)).setSelected(false);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Pending updates are removed before seeking and reposted one second later, so none runs
        // between the removal and the seek.
        this.handler.removeCallbacks(this.progressUpdater);
        int duration = this.mediaPlayer.getDuration();
        MediaPlayer player = this.mediaPlayer;
        double progress = (double) seekBar.getProgress();
        double max = (double) 100;
        // Example: a duration of 215000 ms and progress 50 give 50 / 100 * 215 = 107.5, truncated
        // to 107, so the seek goes to 107000 ms; positions always land on whole seconds.
        player.seekTo((int) (progress / max * (double) (duration / 1000)) * 1000);
        this.handler.postDelayed(this.progressUpdater, 1000L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_media_player);
        // Focus is requested before the permission is known, so it is held even while playback
        // waits for the permission result.
        this.requestAudioFocus();

        (this.findCachedViewById(R.id.media_close)).setOnClickListener(new PlayerClickListener(this, 0));

        (this.findCachedViewById(R.id.media_play_pause)).setOnClickListener(new PlayerClickListener(this, 1));

        (this.findCachedViewById(R.id.media_open_app)).setOnClickListener(new PlayerClickListener(this, 2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            // Permission is requested when it is missing and playback starts right away when it
            // is held; before API 23 playback always starts at once.
            if (!AppUtils.hasPermissions(this, Arrays.copyOf(permissions, permissions.length))) {
                // The result arrives in onRequestPermissionsResult under the same request code,
                // which then starts playback or closes the task.
                ActivityCompat.requestPermissions(this, permissions, PermissionRequests.REQUEST_CODE);
            } else {
                this.startPlayback();
            }
        } else {
            this.startPlayback();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // However the activity ends (Back, rotation), its player, progress updates and audio focus
        // end with it; after stopPlayback the player is already released, and releasing again
        // does nothing.
        this.handler.removeCallbacks(this.progressUpdater);
        this.mediaPlayer.release();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformApiHelper.abandonFocus((AudioManager) this.audioManagerProvider.getValue(), this.focusRequest);
        } else {
            ((AudioManager) this.audioManagerProvider.getValue()).abandonAudioFocus(this);
        }

        try {
            // If the receiver was never registered, unregisterReceiver throws
            // IllegalArgumentException, which is ignored here; the lazy may even create the
            // receiver at this point.
            this.unregisterReceiver((ActionReceiver) this.closeDialogReceiverProvider.getValue());
        } catch (Exception ex) {

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == PermissionRequests.REQUEST_CODE) {
            if (grantResults.length != 0) {
                // Only the first result is checked. A denial or a cancelled request closes the
                // task.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    this.startPlayback();
                    return;
                }
            }

            Log.d("TAG", "@@@ PERMISSIONS Denied");
            Toast.makeText(this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
            // finishAndRemoveTask also drops the task from the recents list.
            this.finishAndRemoveTask();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered for close-system-dialogs broadcasts on each start; the lazy returns the same
        // receiver every time, and it is unregistered only in onDestroy.
        ActionReceiver receiver = (ActionReceiver) this.closeDialogReceiverProvider.getValue();

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(receiver, filter);
    }
}
