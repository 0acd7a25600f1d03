package player;

import android.view.View;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

/**
 * A speed button of the full player: type 0 is wired while the sensor is off, type 1 at setup;
 * both set the speed the button stands for.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final CustomFullPlayerView view;
    public final Float speed;
    public final int type;

    public SpeedClickListener(CustomFullPlayerView view, Float speed, int type) {
        this.view = view;
        this.speed = speed;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Any type other than 0 takes the setup path, onSpeedClicked. speed is passed on boxed, so
        // a null reaches the view as it is.
        if (type == 0) {
            CustomFullPlayerView.onSpeedSelected(view, speed);
        } else {
            CustomFullPlayerView.onSpeedClicked(view, speed);
        }
    }
}
