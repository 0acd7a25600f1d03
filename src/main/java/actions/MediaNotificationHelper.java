package actions;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import app.actions.MediaQueueNavigator;
import app.actions.MediaNotificationListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.torbemex.musicplayer.services.DPSPlayerService;

import covers.TrackDescriptionAdapter;

/**
 * The media notification (ExoPlayer UI's PlayerNotificationManager on the service's channel) together with the
 * media session and its connector: built once the controller has a player, it binds that player to both.
 */
public final class MediaNotificationHelper {
    /**
     * Each field is set once in the constructor. A helper whose session was released through
     * bindPlayer(null) cannot be bound again.
     */
    public final DPSPlayerService service;
    public final MediaSessionCompat session;
    public final MediaSessionConnector connector;
    public final PlayerNotificationManager notificationManager;
    public final MediaNotificationListener mediaCallback;

    public MediaNotificationHelper(Context context, DPSPlayerService service, String channelId, int notificationId,
                                   TrackDescriptionAdapter descriptionAdapter, MediaNotificationListener stateCallback,
                                   MediaNotificationListener mediaCallback) {
        this.service = service;
        this.mediaCallback = mediaCallback;
        this.session = new MediaSessionCompat(context, service.getServiceTag());
        this.session.setActive(true);
        this.connector = new MediaSessionConnector(session);
        this.connector.setQueueNavigator(new MediaQueueNavigator(session, service));
        // The service keeps this same connector, so the session it drives and the one the service
        // holds stay one object.
        service.mediaSessionConnector = connector;
        this.notificationManager = new PlayerNotificationManager.Builder(context, notificationId, channelId)
                .setMediaDescriptionAdapter(descriptionAdapter)
                .setNotificationListener(stateCallback)
                .build();
        // Links the notification to the session, so system media controls act on this session.
        this.notificationManager.setMediaSessionToken(session.getSessionToken());
        // Bound last, once the session, connector, queue navigator and notification manager all
        // exist. A null player here would release the session at once.
        bindPlayer(service.getPlayer().player);
    }

    /**
     * Binds the player to the notification and the session; null unbinds both and ends the session.
     */
    public void bindPlayer(Player player) {
        notificationManager.setPlayer(player);
        connector.setPlayer(player);
        if (player == null) {
            session.setActive(false);
            // A released MediaSessionCompat cannot be used again, so binding a new player needs a
            // new helper.
            session.release();
        }
    }

    /**
     * Detaches only the notification. The connector keeps its player and the session stays active.
     */
    public void clearNotifications() {
        notificationManager.setPlayer(null);
    }
}
