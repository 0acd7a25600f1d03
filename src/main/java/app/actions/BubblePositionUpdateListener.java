package app.actions;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import app.playback.BasePlaybackController;

/**
 * Moves the bubble window along with the snap animation (type 0: the animated value is the window's x).
 */
public final class BubblePositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final WindowManager.LayoutParams params;
    public final BasePlaybackController overlay;

    public BubblePositionUpdateListener(int type, WindowManager.LayoutParams params, BasePlaybackController overlay) {
        this.type = type;
        this.params = params;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only x is set, whatever the type. The animator must give Float values, or the cast
        // throws.
        params.x = (int) ((Float) animation.getAnimatedValue()).floatValue();
        // The window may already be gone (bubble closed during the snap); the update is then dropped.
        try {
            WindowManager windowManager = overlay.windowManager;
            // Skips the move when there is no window manager or no container. Other errors from
            // updateViewLayout are caught below.
            if (windowManager != null && overlay.overlayContainer != null) {
                windowManager.updateViewLayout(overlay.overlayContainer, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
