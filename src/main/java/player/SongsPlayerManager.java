package player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.services.SensorService;

import java.util.ArrayList;

import app.library.tasks.AppRepositories;
import app.media.IoUtils;
import app.playback.BasePlaybackController;
import control.LoadCallback;
import media.MediaMetaData;

/**
 * The app-wide playback controller (one instance, from the DI graph): the player of
 * {@link BasePlaybackController} with the settings and the play history of {@link AppRepositories}.
 */
public final class SongsPlayerManager extends BasePlaybackController {

    public final Context appContext;
    public final AppRepositories appRepo;
    /** The queue as last saved, so that each listener's call does not save it again. */
    public ArrayList<MediaMetaData> savedQueue;

    public SongsPlayerManager(Context appContext, AppRepositories appRepo) {
        super(appContext);
        this.appContext = appContext;
        this.appRepo = appRepo;
    }

    /** Starts the playback service, which shows the notification, the bubble and the sensor. */
    @Override
    public void updateUi() {
        try {
            // startService can throw, for instance when the app is in the background on newer
            // Android. The failure is only logged, and playback goes on.
            appContext.startService(new Intent(appContext, SensorService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Saves the queue so that it is restored at the next start; {@code null} clears it. */
    @Override
    public void setQueueItems(ArrayList mediaItems) {
        if (mediaItems == null) {
            savedQueue = null;
            appRepo.clearSavedQueue();
        } else if (!mediaItems.equals(savedQueue)) {
            // This is a copy, so later changes to the caller's list cannot make the comparison
            // above miss a change.
            savedQueue = new ArrayList<MediaMetaData>(mediaItems);
            // The repository gets a second copy, so it never shares the list kept in savedQueue.
            appRepo.saveQueue(new ArrayList<MediaMetaData>(mediaItems));
        }
    }

    @Override
    public float getPlaybackSpeed() {
        // 1.0f is normal speed when nothing is stored. PreferencesHolder.setPlaybackSpeed writes
        // this key.
        return appRepo.settings.preferences().getFloat("playback_speed", 1.0f);
    }

    /** Records how far the track was played once a seek passes the played threshold. */
    @Override
    public void updateMediaPosition(MediaMetaData audioFile, long positionMs) {
        Song song = IoUtils.toSongAt(0, audioFile);
        // Only playedDuration is replaced on the song built from the track.
        song.playedDuration = positionMs;
        AppRepositories.updateSong(appRepo, song, true, false, false, new LoadCallback(this, 0), 12);
    }

    /** Sends the key to the playback service; {@code null} closes its notification. */
    public void sendServiceIntent(String key) {
        sendServiceIntent(this, key, 0);
    }

    public void toggleSkipSilence() {
        SharedPreferences preferences = appRepo.settings.preferences();
        // apply() writes to disk later, but the in-memory preferences already hold the flipped
        // value, so applyPreferences reads the new one.
        preferences.edit().putBoolean("skip_silence", !preferences.getBoolean("skip_silence", false)).apply();
        applyPreferences();
    }

    /** The full player was opened: its views get the current play state and position. */
    public void onPlayerOpened() {
        notifyPlayPauseChange();
        scheduleProgressUpdate();
    }
}
