package app.playback;

/**
 * Told by the full player view when the screen below it must make room for the player: the
 * bottom padding is the collapsed player's height.
 */
public interface OnPlayerScreenChangeListener {
    /**
     * Implementations give the content below the player this much bottom padding.
     */
    void setupBottomContainer(float bottomPadding);
}
