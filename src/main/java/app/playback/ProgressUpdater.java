package app.playback;

import android.os.Handler;
import android.widget.SeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.MediaPlayerActivity;

/**
 * The progress runnables. Type 0 is the controller's one-shot refresh (posted 500 ms after a
 * play, pause or seek), type 1 the controller's tick that repeats every second while playing and,
 * in end-of-track sleep mode, pauses when the track is about to end. Type 6 moves the seek bar of
 * the open-with player every second.
 */
public final class ProgressUpdater implements Runnable {

    public final Object target;
    public final int type;

    public ProgressUpdater(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            case 1: {
                BasePlaybackController controller = (BasePlaybackController) target;
                ExoPlayer player = controller.player;
                Handler handler = (Handler) controller.progressHandler.getValue();
                // Without a player the tick stops, and the flag is cleared so it does not report a
                // pending tick.
                if (player == null) {
                    controller.tickScheduled = false;
                    return;
                }
                long positionMs = player.getCurrentPosition();
                for (MediaPlayerListener listener : controller.listeners) {
                    // Whole seconds, rounded down: 61999 ms reports 61.
                    listener.onSeekUpdate((int) (positionMs / 1000L));
                }
                long durationMs = player.getDuration();
                // TIME_UNSET means the duration is not known yet, so no time left can be worked
                // out.
                if (controller.sleepTimerMode == 3 && durationMs != C.TIME_UNSET) {
                    // Rounded down: 180000 - 178600 = 1400 ms gives 1, which triggers the pause
                    // below.
                    long remaining = (durationMs - positionMs) / 1000L;
                    BasePlaybackController.notifySleepTimerChange(controller, Integer.valueOf((int) remaining));
                    // The last tick before the end pauses, so the next track does not start.
                    if (player.isPlaying() && remaining <= 1L) {
                        controller.setPlayState(player, false);
                        controller.startSleepTimer(null);
                    }
                }
                // The tick goes on while the player plays; a one-shot refresh restarts it.
                handler.removeCallbacks(controller.progressRunnable);
                // The flag is true only if the player is playing and the post was accepted.
                controller.tickScheduled = player.isPlaying() && handler.postDelayed(controller.progressRunnable, 1000L);
                return;
            }
            default: {
                MediaPlayerActivity activity = (MediaPlayerActivity) target;
                int duration = activity.mediaPlayer.getDuration();
                // Guards the division. Progress is a percentage: 30000 ms of 120000 ms gives 25.
                if (duration > 0) {
                    ((SeekBar) activity.findCachedViewById(R.id.media_seek_bar)).setProgress((int) (activity.mediaPlayer.getCurrentPosition() * 100L / duration));
                }
                // Reposts itself every time, so it repeats until its callbacks are removed from
                // the activity's handler.
                activity.handler.postDelayed(this, 1000L);
                return;
            }
        }
    }
}
