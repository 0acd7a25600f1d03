package app.activity.support;

import com.torbemex.musicplayer.views.activities.SplashActivity;

/**
 * The splash's retry of openHome(), posted while the splash is not ready yet.
 */
public final class OpenHomeRunnable implements Runnable {

    public final SplashActivity activity;

    public OpenHomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run calls openHome once. Whether to post it again is decided there.
        activity.openHome();
    }
}
