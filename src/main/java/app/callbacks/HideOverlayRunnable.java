package app.callbacks;

import com.torbemex.player.utils.customViews.CustomImageView;

/**
 * Hides the artwork view's overlay with its animation (the timed hide after showOverlay).
 */
public final class HideOverlayRunnable implements Runnable {
    public final CustomImageView view;
    public final int type;

    /**
     * The type is kept, but run() hides the overlay whatever its value.
     */
    public HideOverlayRunnable(CustomImageView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        view.hideOverlayAnimated();
    }
}
