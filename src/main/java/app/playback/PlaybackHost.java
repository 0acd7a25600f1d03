package app.playback;

/**
 * Told by the full player view when a speed button is chosen; the host stores and applies the
 * speed.
 */
public interface PlaybackHost {
    /**
     * Called once for each chosen button, with that button's speed.
     */
    void onSpeedSelected(float speed);
}
