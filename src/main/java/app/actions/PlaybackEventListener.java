package app.actions;

import app.playback.MediaPlayerListener;

import com.torbemex.musicplayer.services.DPSPlayerService;

import media.MediaMetaData;

/**
 * Hands the controller's events on to the service: play state to the bubble, the new track to the bubble cover
 * (the notification follows the player itself), and the sensor state to the bubble's speed button.
 */
public final class PlaybackEventListener implements MediaPlayerListener {
    public final DPSPlayerService service;

    public PlaybackEventListener(DPSPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlayPauseChange(boolean isPlaying) {
        service.onPlaybackStateChanged(isPlaying);
    }

    @Override
    public void onMediaChange(MediaMetaData mediaItem, String mediaId) {
        // mediaId is not passed on. The service gets only the metadata.
        service.onMetaDataChanged(mediaItem);
    }

    @Override
    public void onSensorStateChange(boolean isActive) {
        // Passes the state straight to the service, on and off alike.
        service.setSensorEnabled(isActive);
    }
}
