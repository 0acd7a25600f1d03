package app.activity.support;

import app.playback.PlaybackHost;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import v4.HostCallback;

/**
 * Wraps the home activity so it can be passed where a playback host or host callback is expected.
 */
public final class HomeActivityHolder implements PlaybackHost, HostCallback {

    public final HomeActivity activity;

    public HomeActivityHolder(final HomeActivity activity) {
        this.activity = activity;
    }
}
