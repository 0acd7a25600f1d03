package player;

import android.view.View;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

/**
 * A long press on a speed button while the sensor drives the speed turns the sensor off.
 */
public final class SpeedLongClickListener implements View.OnLongClickListener {
    public final CustomFullPlayerView view;

    public SpeedLongClickListener(CustomFullPlayerView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        CustomFullPlayerView.onSensorCloseClick(view);
        // Returning true consumes the long press, so no click follows and the speed stays as it
        // was.
        return true;
    }
}
