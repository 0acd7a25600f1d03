package app.callbacks;

import android.view.View;

import com.torbemex.player.utils.customViews.CustomImageView;

/**
 * The overlay's forward (type 0) and replay (type 1) areas of the artwork view.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final CustomImageView view;
    public final int type;

    public ClickListenerAdapter(CustomImageView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Any type other than 0 runs the rewind action.
        if (type == 0) {
            view.getForwardClick().invoke();
        } else {
            view.getRewindClick().invoke();
        }
    }
}
