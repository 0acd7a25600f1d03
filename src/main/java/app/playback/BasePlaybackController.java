package app.playback;

import com.google.android.exoplayer2.C;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.services.SensorService;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import player.SongsPlayerManager;
import control.LoadCallback;
import control.PlayOrigin;

import app.media.IoUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player.Commands;
import com.google.android.exoplayer2.Player.Events;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Player.PositionInfo;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.metadata.Metadata;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import media.MediaMetaData;

import app.library.tasks.AppRepositories;

import app.actions.ShakeDetector;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

import util.AppUtils;

public abstract class BasePlaybackController implements Player.Listener {

    public WindowManager windowManager;
    public ViewGroup bottomContainer;
    public ShakeDetector shakeDetector;
    public SensorManager sensorManager;
    public ViewGroup overlayContainer;
    public ViewGroup sleepContainer;

    public MediaQueue queue;

    public final Context context;
    public ExoPlayer player;
    public CountDownTimer sleepTimer;
    public long timerDuration;

    public boolean isPlaying;
    public boolean shuffleEnabled;
    public boolean playFromStart;
    public int repeatMode;
    public Long durationSeconds;
    public int sleepTimerMode;
    public Boolean listInitialized;

    public final ArrayList<MediaPlayerListener> listeners;
    public boolean seekPending;
    public boolean playOnReady;
    public boolean skipNextChange;

    /**
     * Called after a new list has been set up while {@link #playOnReady} is set.
     */
    public abstract void updateUi();

    public boolean tickScheduled;

    /** Handler on which {@link #progressRunnable} is posted. */
    public final kotlin.Lazy progressHandler;

    /** Handler used by {@link #scheduleProgressUpdate()}. */
    public final kotlin.Lazy delayHandler;

    /** Runnable posted once playback is ready. */
    public final ProgressUpdater progressRunnable;

    public BasePlaybackController(Context context) {
        this.context = context;
        playFromStart = true;
        playOnReady = true;
        HandlerFactory progressFactory = new HandlerFactory(this, 1);
        progressHandler = kotlin.LazyKt.lazy(progressFactory);
        HandlerFactory delayFactory = new HandlerFactory(this, 0);
        delayHandler = kotlin.LazyKt.lazy(delayFactory);
        progressRunnable = new ProgressUpdater(this, 1);
        listeners = new ArrayList<>();
        sleepTimerMode = 1;
    }

    /**
     * Receives the current queue items, or {@code null} when the player is released.
     */
    public abstract void setQueueItems(ArrayList mediaItems);


    @Override
    public final void onTimelineChanged(Timeline playerTimeline, int reason) {
        Intrinsics.checkNotNullParameter(playerTimeline, "timeline");
        for (MediaPlayerListener listener : listeners) {
            listener.onTimelineChange(readDurationSeconds());
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ExoPlayer playerControl = player;
        // The player is paused before listeners and the toast react to the error.
        if (playerControl != null) {
            playerControl.pause();
        }
        for (MediaPlayerListener listener : listeners) {
            listener.onError();
        }

        // Known network failures map to fixed messages; an HTTP data source failure shows its own
        // message or an empty string. A null cause falls through to the generic message with "
        // with the Media" appended.
        Throwable cause = error.getCause();
        Context context = this.context;
        String message;
        if (cause != null) {
            if (cause instanceof SocketTimeoutException) {
                message = context.getString(R.string.connection_timed_out);
            } else if (cause instanceof UnknownHostException) {
                message = context.getString(R.string.no_internet_connection);
            } else if (cause instanceof HttpDataSource.HttpDataSourceException) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = context.getString(R.string.something_went_wrong);
            }
            if (message != null) {
                Intrinsics.checkNotNullExpressionValue(message, "error.cause?.let {\n     \u2026        } with the Media\"");
                AppUtils.showToast(context, message);
                return;
            }
        }
        message = context.getString(R.string.something_went_wrong) + " with the Media";
        Intrinsics.checkNotNullExpressionValue(message, "error.cause?.let {\n     \u2026        } with the Media\"");
        AppUtils.showToast(context, message);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onAvailableCommandsChanged(Commands value) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onTracksChanged(Tracks value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean value) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata value) {
    }

    @Override
    public final void onEvents(Player player, Events events) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize value) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_IDLE and STATE_BUFFERING update the play or pause state here; the other
        // states are handled in onPlaybackStateChanged.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING) {
            notifyPlayPauseChange();
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        this.repeatMode = repeatMode;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((MediaPlayerListener) iterator.next()).onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        this.shuffleEnabled = shuffleModeEnabled;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((MediaPlayerListener) iterator.next()).onShuffleChange(this.shuffleEnabled);
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // updateUi runs only once after a list set with playOnReady false, and only when the
        // player turns playWhenReady on.
        if (!playOnReady && playWhenReady) {
            playOnReady = true;
            updateUi();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Log.i("playback_state", String.valueOf(playbackState));
        switch (playbackState) {
            case Player.STATE_READY:
                tickScheduled = false;
                ((Handler) progressHandler.getValue()).removeCallbacks(progressRunnable);
                tickScheduled = ((Handler) progressHandler.getValue()).postDelayed(progressRunnable, 1000L);
                break;
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
                tickScheduled = false;
                ((Handler) progressHandler.getValue()).removeCallbacks(progressRunnable);
                ExoPlayer playerControl = player;
                if (playerControl != null && !playerControl.hasPreviousMediaItem()) {
                    setPlayState(playerControl, false);
                }
                break;
        }
        for (MediaPlayerListener listener : listeners) {
            ExoPlayer playerControl2 = player;
            // isPlaying is refreshed inside the loop, so with no listeners it keeps its previous
            // value.
            isPlaying = playerControl2 != null && playerControl2.isPlaying();
            listener.playbackStates(playbackState);
        }
    }

    @Override
    public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        // DISCONTINUITY_REASON_AUTO_TRANSITION marks an automatic transition: the track that just
        // ended is recorded as played with an unknown origin. A null id is recorded as 0.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            MediaQueue queue = this.queue;
            if (queue != null) {
                ArrayList items = queue.items;
                if (!items.isEmpty()) {
                    int size = items.size();
                    int oldIndex = oldPosition.mediaItemIndex;
                    // The old index is checked against the queue size because the queue may have
                    // shrunk after the transition.
                    if (oldIndex < size) {
                        MediaMetaData item = (MediaMetaData) items.get(oldIndex);
                        SongsPlayerManager host = (SongsPlayerManager) this;
                        Intrinsics.checkNotNullParameter(item, "media");
                        Long id = item.id;
                        long songId = id != null ? id.longValue() : 0L;
                        PlayOrigin origin = PlayOrigin.UNKNOWN;
                        host.appRepo.play(songId, origin);
                    }
                }
            }
        }
        // In end-of-track sleep mode (3), any transition except a seek cancels the timer and
        // turns sleep mode off.
        if (reason != Player.DISCONTINUITY_REASON_SEEK && sleepTimerMode == 3) {
            startSleepTimer(null);
        }
        for (MediaPlayerListener listener : listeners) {
            ExoPlayer playerControl = player;
            // Listeners are not told while the duration is still the unset time constant.
            if (playerControl != null && playerControl.getDuration() == C.TIME_UNSET) {
                continue;
            }
            listener.onTimelineChange(readDurationSeconds());
        }
    }

    /**
     * Replaces the queue with the given list and seeks to the given index.
     */
    public final void playMediaList(List<MediaMetaData> mediaMetadata, int currentMediaIndex, boolean playWhenReady, boolean restoring) {
        Intrinsics.checkNotNullParameter(mediaMetadata, "mediaMetadata");
        boolean empty = mediaMetadata.isEmpty();
        Context context = this.context;
        if (empty) {
            Toast.makeText(context, "No Tracks in the List", Toast.LENGTH_LONG).show();
            return;
        }

        // When restoring is set, the next media change skips saving the song, and updateUi is held back
        // until the player reports playWhenReady.
        skipNextChange = restoring;
        playOnReady = !restoring;
        // The player is built only once and reused for later lists; shuffle and repeat are reset
        // and the saved preferences are applied only on that first build.
        if (player == null) {
            DefaultRenderersFactory renderFactory = new DefaultRenderersFactory(context);

            AudioAttributes audioAttributes = AudioAttributes.DEFAULT;

            // Each check requires the first value to be at least the second; the minimum buffer
            // must cover both playback thresholds and the maximum must cover the minimum, or the
            // check fails.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(30000/*Buffer Min Value*/, 100000/*Buffer Max Value*/, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS).build();

            player = new ExoPlayer.Builder(context, renderFactory).setTrackSelector(new DefaultTrackSelector(context)).setLoadControl(loadControl)
                    .setHandleAudioBecomingNoisy(true).setAudioAttributes(audioAttributes, true).build();
            player.addListener(this);
            shuffleEnabled = false;
            repeatMode = Player.REPEAT_MODE_OFF;
            applyPreferences();
            listInitialized = Boolean.FALSE;
        }

        seekPending = false;
        if (sleepTimerMode == 3) {
            startSleepTimer(null);
        }

        ExoPlayer playerControl2 = player;
        if (playerControl2 != null) {
            MediaItem currentItem;
            if (playerControl2 != null) {
                currentItem = playerControl2.getCurrentMediaItem();
            } else {
                currentItem = null;
            }
            String mediaId;
            if (currentItem == null || (mediaId = currentItem.mediaId) == null) {
                mediaId = "";
            }
            // The index is not bounds-checked, so currentMediaIndex must lie inside the non-empty
            // list or this throws.
            Long trackId = mediaMetadata.get(currentMediaIndex).id;
            ExoPlayer resumePlayer;
            long trackProgressToResume;
            // The saved position is resumed only when the player already holds the same track id
            // as the requested start track and the "play from start" preference is off; otherwise
            // the unset time constant starts the track at its default position.
            if (mediaId.equals(trackId != null ? trackId.toString() : null) && !playFromStart && (resumePlayer = player) != null) {
                trackProgressToResume = resumePlayer.getCurrentPosition();
            } else {
                trackProgressToResume = C.TIME_UNSET;
            }

            // The queue is replaced before listeners are told, so each listener receives the new
            // items.
            this.queue = new MediaQueue(context, mediaMetadata);
            listInitialized = Boolean.TRUE;
            for (MediaPlayerListener mediaPlayerListener : listeners) {
                MediaQueue mediaQueue = this.queue;
                ArrayList arrayList;
                if (mediaQueue == null || (arrayList = mediaQueue.items) == null) {
                    arrayList = new ArrayList<>();
                }
                setQueueItems(arrayList);
                mediaPlayerListener.onListInitialize(arrayList);
            }

            MediaQueue mediaQueue = this.queue;
            if (mediaQueue != null) {
                playerControl2.stop();
                playerControl2.setMediaSource(mediaQueue);

                // The seek runs after the new sources are set, so currentMediaIndex refers to the
                // new list.
                playerControl2.seekTo(currentMediaIndex, trackProgressToResume);
                playerControl2.prepare();
                // With playWhenReady set the list plays after prepare; otherwise it starts paused.
                if (!playWhenReady) {
                    playerControl2.pause();
                } else {
                    playerControl2.setPlayWhenReady(true);
                }

                // Save the position for the initialized track
                ((SongsPlayerManager) this).appRepo.settings.preferences().edit()
                        .putInt("current_window_index", currentMediaIndex)
                        .apply();
                if (playOnReady) {
                    updateUi();
                }
            }
        }
    }

    /**
     * Removes a track from the current queue. If it is the current track, playback moves on,
     * or the player is released when no track follows.
     */
    public final void removeMediaById(long trackId) {
        MediaQueue queue = this.queue;
        if (queue != null && queue.containsMediaId(trackId)) {
            ExoPlayer playerControl = player;
            MediaItem mediaItem;
            if (playerControl != null) {
                mediaItem = playerControl.getCurrentMediaItem();
            } else {
                mediaItem = null;
            }
            long currentMediaId;
            String mediaId;
            if (mediaItem != null && (mediaId = mediaItem.mediaId) != null) {
                // The player's media id must be a numeric string or parseLong throws; no media
                // item counts as id 0.
                currentMediaId = Long.parseLong(mediaId);
            } else {
                currentMediaId = 0L;
            }
            // Move on from the track if it is the one currently playing
            checkCurrent:
            {
                // Removing the current track pauses playback; if the player is not paused and has
                // no next window (repeat-one treated as off), the player is released instead.
                if (currentMediaId == trackId) {
                    ExoPlayer playerControl2 = player;
                    if (playerControl2 == null || !playerControl2.hasPreviousMediaItem()) {
                        ExoPlayer playerControl3 = player;
                        if (playerControl3 == null) {
                            release(true);
                            break checkCurrent;
                        }
                        Timeline timeline = playerControl3.getCurrentTimeline();
                        int nextWindowIndex;
                        if (timeline.isEmpty()) {
                            nextWindowIndex = C.INDEX_UNSET;
                        } else {
                            int currentWindowIndex = playerControl3.getCurrentMediaItemIndex();
                            int repeat = playerControl3.getRepeatMode();
                            int nextRepeatMode = repeat == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : repeat;
                            nextWindowIndex = timeline.getNextWindowIndex(currentWindowIndex, nextRepeatMode, playerControl3.getShuffleModeEnabled());
                        }
                        if (nextWindowIndex == C.INDEX_UNSET) {
                            release(true);
                            break checkCurrent;
                        }
                    }
                    ExoPlayer playerControl4 = player;
                    if (playerControl4 != null) {
                        playerControl4.pause();
                    }
                }
            }
            MediaQueue mediaQueue = this.queue;
            if (mediaQueue != null) {
                ArrayList items = mediaQueue.items;
                ArrayList list = new ArrayList<>();
                for (Object element : items) {
                    Long id = ((MediaMetaData) element).id;
                    if (id == null || id.longValue() != trackId) {
                        continue;
                    }
                    list.add(element);
                }

                // Every entry with the id is removed, each from the items and the sources; the
                // listeners are told once.
                for (Object match : list) {
                    int indexOf = mediaQueue.items.indexOf(match);
                    // The sources, items and shuffle index change under the queue lock so the
                    // handler message sees a consistent state.
                    synchronized (mediaQueue) {
                        mediaQueue.removeSong(indexOf);
                    }
                }
                notifyTimelineListChange();
            }
        }
    }

    /**
     * Asks {@link SensorService} to handle the given extra, or to close its notification
     * when no extra is given.
     */
    public static void sendServiceIntent(BasePlaybackController controller, String key, int mask) {
        // Bit 1 of mask discards the key, so release, passing 3, always sends the
        // close-notification intent.
        if ((mask & 1) != 0) {
            key = null;
        }

        SongsPlayerManager host = (SongsPlayerManager) controller;
        // No intent is sent while playOnReady is false.
        if (host.playOnReady) {
            Context context = host.appContext;

            if (key != null) {
                Intrinsics.checkNotNullParameter(context, "<this>");
                try {
                    Intent intent = new Intent(context, SensorService.class).putExtra(key, true);
                    Intrinsics.checkNotNullExpressionValue(intent, "Intent(this, SensorServi\u2026           true\n        )");
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intrinsics.checkNotNullParameter(context, "<this>");
                try {
                    Intent intent = new Intent(context, SensorService.class).putExtra("close_notification", true);
                    Intrinsics.checkNotNullExpressionValue(intent, "Intent(this, SensorServi\u2026           true\n        )");
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final boolean isPlayerReady() {
        ExoPlayer playerControl = player;
        return playerControl != null ? playerControl.getPlayWhenReady() : false;
    }

    public final boolean isPlayerPlaying() {
        ExoPlayer playerControl = player;
        return playerControl != null ? playerControl.isPlaying() : false;
    }

    /**
     * Checks if the requested time passes the threshold: 20 seconds for tracks shorter than
     * a minute, otherwise 34% of the duration.
     */
    public final boolean isSeekWithinLimit(long duration, long requestedTime) {
        // The limit is checked in whole seconds: a 45 s track passes only past 20 s, a 200 s track
        // only past 68 s (200 × 0.34). Once a seek has passed, seekPending blocks further passes
        // until the media item changes or a new list is set.
        return !seekPending && (duration < 60L && requestedTime > 20L || duration >= 60L && requestedTime > duration * 0.34);
    }

    public static void playList(SongsPlayerManager controller, List mediaMetadata, int currentMediaIndex, boolean playWhenReady, int mask) {
        // Bit 4 of mask takes the default, play when ready.
        controller.playMediaList(mediaMetadata, currentMediaIndex, (mask & 4) != 0 ? true : playWhenReady, false);
    }

    /** The Kotlin callers' form with the defaults: from the first track, playing. */
    public static void playList(SongsPlayerManager controller, List mediaMetadata) {
        playList(controller, mediaMetadata, 0, false, 14);
    }

    /**
     * Moves the playback position to the previous track in the queue.
     */
    public final void skipToPrevious() {
        ExoPlayer playerControl = this.player;
        if (playerControl != null) {
            // Without a previous track, skipping back jumps to the start of the current track.
            if (playerControl.hasPreviousMediaItem()) {
                Timeline currentTimeline = playerControl.getCurrentTimeline();
                int previousWindowIndex;
                if (currentTimeline.isEmpty()) {
                    previousWindowIndex = C.INDEX_UNSET;
                } else {
                    int currentWindowIndex = playerControl.getCurrentMediaItemIndex();
                    int repeatMode = playerControl.getRepeatMode();
                    // REPEAT_MODE_ONE counts as off here, so the previous window comes from the
                    // list order; at the start of the list without repeat-all, nothing happens.
                    if (repeatMode == Player.REPEAT_MODE_ONE) {
                        repeatMode = Player.REPEAT_MODE_OFF;
                    }
                    previousWindowIndex = currentTimeline.getPreviousWindowIndex(currentWindowIndex, repeatMode, playerControl.getShuffleModeEnabled());
                }
                if (previousWindowIndex != C.INDEX_UNSET) {
                    if (previousWindowIndex == playerControl.getCurrentMediaItemIndex()) {
                        playerControl.seekToDefaultPosition(playerControl.getCurrentMediaItemIndex());
                    } else {
                        playerControl.seekToDefaultPosition(previousWindowIndex);
                    }
                }
            } else {
                playerControl.seekTo(C.TIME_UNSET);
            }
            // The seek leaves the player buffering, not playing, so refreshPlayback takes its play
            // branch: the track plays after a skip, whether the player was playing or paused.
            refreshPlayback();
        }
    }

    /**
     * Pauses when playing, otherwise starts playback.
     */
    public final void refreshPlayback() {
        ExoPlayer playerControl = this.player;
        if (playerControl != null) {
            if (playerControl.isPlaying()) {
                setPlayState(playerControl, false);
            } else {
                // From STATE_ENDED the track seeks to its start before playing again.
                if (playerControl.getPlaybackState() == Player.STATE_ENDED) {
                    playerControl.seekTo(C.TIME_UNSET);
                }

                // A player that is not ready is prepared before it is told to play.
                if (!playerControl.getPlayWhenReady()) {
                    playerControl.prepare();
                    setPlayState(playerControl, true);
                } else {
                    setPlayState(playerControl, true);
                }
            }
        }
    }

    /**
     * Returns the playback speed of the audio.
     */
    public abstract float getPlaybackSpeed();

    /**
     * Notifies all registered {@link MediaPlayerListener} objects about the
     * current play/pause state of the player.
     */
    public final void notifyPlayPauseChange() {
        for (MediaPlayerListener listener : listeners) {
            ExoPlayer playerControl = player;
            boolean value = false;
            if (playerControl != null && playerControl.isPlaying()) {
                value = true;
            }
            isPlaying = value;
            listener.onPlayPauseChange(value);
        }
    }

    /**
     * Moves the playback position to the next track in the queue.
     */
    public final void skipToNext() {
        ExoPlayer playerControl = this.player;
        if (playerControl != null) {
            Timeline currentTimeline = playerControl.getCurrentTimeline();
            int nextWindowIndex;

            if (currentTimeline.isEmpty()) {
                nextWindowIndex = C.INDEX_UNSET;
            } else {
                int currentWindowIndex = playerControl.getCurrentMediaItemIndex();
                int repeatMode = playerControl.getRepeatMode();
                // Repeat-one counts as off, so the last track does not loop; at the end of the
                // list it restarts the current track instead.
                if (repeatMode == Player.REPEAT_MODE_ONE) {
                    repeatMode = Player.REPEAT_MODE_OFF;
                }
                nextWindowIndex = currentTimeline.getNextWindowIndex(currentWindowIndex, repeatMode, playerControl.getShuffleModeEnabled());
            }
            if (nextWindowIndex != C.INDEX_UNSET) {
                // The next media item starts at its default position.
                playerControl.seekToNextMediaItem();
            } else {
                playerControl.seekTo(C.TIME_UNSET);
            }
            refreshPlayback();
        }
    }

    /**
     * Notifies all registered {@link MediaPlayerListener} objects that
     * the media queue has been updated.
     */
    public final void notifyTimelineListChange() {
        MediaQueue mediaQueue = this.queue;
        ArrayList arrayList;

        // Listeners are given an empty list instead of null while no queue exists.
        if (mediaQueue == null || (arrayList = mediaQueue.items) == null) {
            arrayList = new ArrayList<>();
        }

        setQueueItems(arrayList);

        for (MediaPlayerListener listener : listeners) {
            listener.onTimelineListChange();
        }
    }

    /**
     * Applies saved user preferences related to audio playback.
     * This includes playback speed, silence skipping, repeat and shuffle modes,
     * and whether playback should start from the beginning.
     */
    public final void applyPreferences() {
        ExoPlayer player1 = this.player;

        if (player1 != null) {
            player1.setPlaybackParameters(new PlaybackParameters(getPlaybackSpeed()));
        }

        player1 = this.player;
        if (player1 != null) {
            boolean skipSilence = ((SongsPlayerManager) this).appRepo.settings.preferences().getBoolean("skip_silence", false);
            // The silence-skip setting is sent to the renderers only when it changes, and the
            // change is reported to the player listeners.
            if (player1.getSkipSilenceEnabled() != skipSilence) {
                player1.setSkipSilenceEnabled(skipSilence);
            }
        }
        player1 = this.player;
        if (player1 != null) {
            player1.setRepeatMode(this.repeatMode);
        }
        player1 = this.player;
        if (player1 != null) {
            player1.setShuffleModeEnabled(this.shuffleEnabled);
        }
        // The play-from-start setting is read last, after the player settings, so it also applies
        // when no player exists.
        this.playFromStart = ((SongsPlayerManager) this).appRepo.settings.preferences().getBoolean("is_play_from_starting", true);
        if (this.sleepTimerMode == 3) {
            scheduleProgressUpdate();
        }
    }

    /**
     * Starts a sleep timer of the given minutes, or, when {@code null}, stops at the end of
     * the current track.
     */
    public final void setSleepTimer(Integer minutes) {
        // A value is taken as minutes: 15 gives 900000 ms in timed mode (2).
        if (minutes != null) {
            this.sleepTimerMode = 2;
            this.startSleepTimer(minutes.intValue() * 60000L);
            return;
        }
        ExoPlayer playerControl = player;
        // End-of-track mode (3) needs a known duration; otherwise the mode is reset to off (1)
        // with a message.
        if ((playerControl != null ? playerControl.getDuration() : C.TIME_UNSET) != C.TIME_UNSET) {
            this.sleepTimerMode = 3;
            scheduleProgressUpdate();
            return;
        }
        Toast.makeText(this.context, "No audio is playing", Toast.LENGTH_LONG).show();
        this.sleepTimerMode = 1;
    }

    /**
     * Seeks within the current track.
     *
     * @param position The target position in seconds.
     */
    public final void seekTo(int position) {
        ExoPlayer playerControl = this.player;
        if (playerControl != null) {
            long seconds = position;
            MediaMetaData currentMediaItem = getCurrentMediaItem();
            if (currentMediaItem != null) {
                Long duration = currentMediaItem.duration;
                // The duration is stored in milliseconds and divided by 1000 so it compares with
                // the position in seconds; a missing duration counts as 0, which applies the 20
                // second rule.
                if (isSeekWithinLimit((duration != null ? duration.longValue() : 0L) / 1000L, seconds)) {
                    seekPending = true;
                    updateMediaPosition(currentMediaItem, seconds);
                }
            }
            // The seek is always performed, whether or not the limit check passed; only the
            // position update depends on it.
            playerControl.seekTo(seconds * 1000L);
            scheduleProgressUpdate();
        }
    }

    /**
     * Called when a seek passes the threshold of {@link #isSeekWithinLimit(long, long)}.
     *
     * @param audioFile The currently playing audio file.
     * @param positionSeconds The requested position.
     */
    public abstract void updateMediaPosition(MediaMetaData audioFile, long positionSeconds);

    /**
     * Retrieves the audio file of the current playing track.
     */
    public final MediaMetaData getCurrentMediaItem() {
        ExoPlayer playerControl = this.player;
        if (playerControl != null) {
            MediaItem mediaItem = playerControl.getCurrentMediaItem();
            if (mediaItem != null) {
                MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
                if (configuration != null) {
                    return (MediaMetaData) configuration.tag;
                }
            }
        }
        return null;
    }

    /**
     * Reads the current track's duration in seconds from the player, stores it in {@link #durationSeconds}
     * and returns it.
     */
    public final long readDurationSeconds() {
        ExoPlayer playerControl = this.player;
        // Both reads ask the player again, so the stored and returned values can differ if
        // playback moves between them.
        this.durationSeconds = Util.usToMs(playerControl != null ? playerControl.getDuration() : 0L);
        ExoPlayer playerControl2 = this.player;
        return Util.usToMs(playerControl2 != null ? playerControl2.getDuration() : 0L);
    }

    /**
     * Posts a progress update after 500 ms, dropping any pending one.
     */
    public final synchronized void scheduleProgressUpdate() {
        ((Handler) delayHandler.getValue()).removeCallbacksAndMessages(null);
        ((Handler) delayHandler.getValue()).postDelayed(new ProgressUpdater(this, 0), 500L);
    }

    public final void playAt(int index) {
        ExoPlayer playerControl = player;
        if (playerControl != null) {
            playerControl.seekTo(index, C.TIME_UNSET);
            // Both checks end in starting playback; the second also covers a ready but paused
            // player.
            if (!playerControl.getPlayWhenReady()) {
                playerControl.setPlayWhenReady(true);
            }
            if (!playerControl.isPlaying()) {
                playerControl.setPlayWhenReady(true);
            }
        }
    }

    public final void setPlayState(ExoPlayer playerControl, boolean play) {
        if (play) {
            playerControl.setPlayWhenReady(true);
        } else {
            playerControl.pause();
        }
        notifyPlayPauseChange();
        scheduleProgressUpdate();
    }

    /**
     * Moves a queue track, as a drag in the queue list does, step by step; the listeners are not
     * told, so the drag goes on.
     */
    public final void moveQueueItem(int from, int to) {
        MediaQueue mediaQueue = this.queue;
        if (mediaQueue != null) {
            mediaQueue.moveSong(from, to);
        }
    }

    public final void addListener(MediaPlayerListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ArrayList<MediaPlayerListener> list = listeners;
        // Duplicates are ignored, so each listener is told once per event.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public final void removeListener(MediaPlayerListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ArrayList<MediaPlayerListener> list = listeners;
        if (list.contains(callback)) {
            list.remove(callback);
        }
    }

    /**
     * Releases the player, notifies the listeners and the service.
     *
     * @param clearQueue Whether the listeners' queue items are cleared.
     */
    public final void release(boolean clearQueue) {
        ExoPlayer player2 = player;
        if (player2 != null) {
            // The queue and flags are cleared before the player is stopped so callbacks during
            // release find no list.
            listInitialized = Boolean.FALSE;
            player2.stop();
            queue = null;
            tickScheduled = false;

            ((Handler) progressHandler.getValue()).removeCallbacks(progressRunnable);
            player2.removeListener(this);
            player2.release();
        }
        // The player reference is cleared even when no player existed, and listeners and the
        // service are still told.
        player = null;
        if (clearQueue) {
            setQueueItems(null);
        }
        for (MediaPlayerListener listener : listeners) {
            listener.onClose();
        }
        sendServiceIntent(this, null, 3);
    }

    public final void startSleepTimer(Long durationMs) {
        CountDownTimer countDownTimer = this.sleepTimer;
        // Any running timer is cancelled first, so only one timer runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            sleepTimer = null;
        }

        if (durationMs != null) {
            sleepTimer = new SleepCountDown(durationMs, this).start();
            return;
        }
        notifySleepTimerChange(this, null);
        sleepTimerMode = 1;
    }

    /**
     * Passes the sleep timer value to all listeners.
     */
    public static final void notifySleepTimerChange(BasePlaybackController controller, Integer countdownValue) {
        Iterator iterator = controller.listeners.iterator();

        while (iterator.hasNext()) {
            MediaPlayerListener mediaPlayerListener = (MediaPlayerListener) iterator.next();

            mediaPlayerListener.onSleepTimerChange(countdownValue);
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        if (mediaItem != null) {
            seekPending = false;
            // The change that follows a list set when restoring is skipped once instead of saving the
            // song.
            if (skipNextChange) {
                skipNextChange = false;
            } else {
                MediaMetaData track = getCurrentMediaItem();
                if (track != null) {
                    SongsPlayerManager host = (SongsPlayerManager) this;
                    Song song = IoUtils.toSongAt(1, track);
                    LoadCallback callback = new LoadCallback(host, 0);
                    AppRepositories.updateSong(host.appRepo, song, true, false, false, callback, 12);
                }
            }

            ExoPlayer playerControl = player;
            // The index is saved as -1 when no player exists.
            int windowIndex = playerControl != null ? playerControl.getCurrentMediaItemIndex() : -1;

            ((SongsPlayerManager) this).appRepo.settings.preferences().edit()
                    .putInt("current_window_index", windowIndex)
                    .apply();
            for (MediaPlayerListener listener : listeners) {
                MediaMetaData current = getCurrentMediaItem();
                if (current != null) {
                    String mediaId = mediaItem.mediaId;
                    Intrinsics.checkNotNullExpressionValue(mediaId, "mItem.mediaId");
                    listener.onMediaChange(current, mediaId);
                }
            }
        }
    }
}
