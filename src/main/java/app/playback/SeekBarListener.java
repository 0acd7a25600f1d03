/*
 * Keeps seek bar drags local until release: moves copy progress into currentProgress and call
 * updateProgressOnly, the player seeks only in onStopTrackingTouch, and isSeekInProgress stays
 * true between touch start and stop.
 */
package app.playback;

import android.widget.SeekBar;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CustomFullPlayerView playerView;

    public SeekBarListener(CustomFullPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls arrive with fromUser false and are ignored.
        if (fromUser) {
            playerView.currentProgress = progress;
            CustomFullPlayerView.updateProgressOnly(playerView);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playerView.isSeekInProgress = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        playerView.getDpsPlayerManager().seekTo(playerView.currentProgress);
        playerView.isSeekInProgress = false;
    }
}
