package app.playback;

import android.os.CountDownTimer;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The sleep timer: reports the seconds left every second and pauses playback when it runs out,
 * then turns sleep mode off.
 */
public final class SleepCountDown extends CountDownTimer {

    public final BasePlaybackController controller;

    /**
     * The duration is unboxed here, so it must not be null.
     */
    public SleepCountDown(Long durationMs, BasePlaybackController controller) {
        super(durationMs.longValue(), 1000L);
        this.controller = controller;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounded down: 59500 ms left reports 59.
        BasePlaybackController.notifySleepTimerChange(controller, Integer.valueOf((int) (millisUntilFinished / 1000L)));
    }

    @Override
    public final void onFinish() {
        ExoPlayer player = controller.player;
        if (player != null) {
            controller.setPlayState(player, false);
        }
        // Runs even when there is no player, so sleep mode is always turned off.
        controller.startSleepTimer(null);
    }
}
