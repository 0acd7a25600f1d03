/*
 * Function0 callbacks that each call back into the same CustomImageView. Forward and rewind
 * delegate to the view's own click functions, and the default branch toggles the overlay by its
 * current visibility. Each returns Unit.INSTANCE for Kotlin callers.
 */
package app.callbacks;

import android.view.View;

import com.torbemex.player.utils.customViews.CustomImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The artwork view's tap actions: type 2 shows or hides the overlay, type 0 runs the forward
 * action, type 1 the rewind action.
 */
public final class ArtworkTapAction extends Lambda<Unit> implements Function0<Unit> {
    public final CustomImageView view;
    public final int type;

    public ArtworkTapAction(CustomImageView view, int type) {
        super(0);
        this.view = view;
        this.type = type;
    }

    @Override
    public Unit invoke() {
        // Any type other than 0 or 1 toggles the overlay, not only type 2.
        switch (type) {
            case 0:
                view.getForwardClick().invoke();
                break;
            case 1:
                view.getRewindClick().invoke();
                break;
            default:
                // Only VISIBLE counts as shown, so INVISIBLE and GONE both lead to showOverlay.
                if (view.getOverlayView().getVisibility() == View.VISIBLE) {
                    view.hideOverlayAnimated();
                } else {
                    view.showOverlay();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
