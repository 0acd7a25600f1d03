package app.playback;

import java.util.ArrayList;

import media.MediaMetaData;

/**
 * Receives the events of {@link BasePlaybackController}: the player views, the pages and the
 * playback service register through {@link BasePlaybackController#addListener}.
 */
public interface MediaPlayerListener {

    /** The timeline changed; the value is the current track's duration in seconds. */
    default void onTimelineChange(long duration) {
    }

    /** Playback failed; the player is already paused. */
    default void onError() {
    }

    /**
     * Every event here has an empty default, so a listener overrides only the events it needs.
     */
    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onShuffleChange(boolean enabled) {
    }

    /** The player's state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    default void playbackStates(int state) {
    }

    /** A new list was set up as the queue. */
    default void onListInitialize(ArrayList<MediaMetaData> items) {
    }

    /**
     * The new play state: true while playing, false once paused.
     */
    default void onPlayPauseChange(boolean isPlaying) {
    }

    /** Tracks were added to, moved in or removed from the queue. */
    default void onTimelineListChange() {
    }

    /** The player was released. */
    default void onClose() {
    }

    /** Seconds left on the sleep timer, or {@code null} once it is off. */
    default void onSleepTimerChange(Integer remaining) {
    }

    /** Another track became the current one. */
    default void onMediaChange(MediaMetaData item, String mediaId) {
    }

    /**
     * The playback speed that is now in use.
     */
    default void onPlaybackSpeedChange(float speed) {
    }

    /** The details (title, album, artist) of the current track changed. */
    default void onMediaDataChange(MediaMetaData item) {
    }

    /** The playback position, in seconds. */
    default void onSeekUpdate(int position) {
    }

    /** The sensor speed control was turned on or off. */
    default void onSensorStateChange(boolean enabled) {
    }
}
