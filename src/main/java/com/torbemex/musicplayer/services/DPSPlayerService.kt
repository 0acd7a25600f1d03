/*
 * Runs the app's playback service. On creation it attaches a playback listener to the shared
 * player and, on API 26 and later, registers a notification channel that is public on the lock
 * screen. Subclasses supply the playback, metadata, sensor, notification and release hooks.
 * onStartCommand drives the notification lifecycle: an intent flagged close_notification tears
 * down the notifier and session connector and then calls releaseResources, while any other
 * non-null intent builds the notifier once the wrapped player exists.
 */
package com.torbemex.musicplayer.services

import actions.MediaNotificationHelper
import app.actions.MediaNotificationListener
import app.actions.PlatformApiHelper
import app.actions.PlaybackEventListener
import app.actions.ServiceProvider
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import covers.TrackDescriptionAdapter
import com.google.android.exoplayer2.Player
import media.MediaMetaData
import player.SongsPlayerManager
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

@SuppressLint("UnspecifiedImmutableFlag")
abstract class DPSPlayerService : Service() {
    @JvmField
    var largeIcon: Bitmap? = null
    var placeholderIcon: Bitmap? = null
    @JvmField
    var mediaSessionConnector: MediaSessionConnector? = null
    var manager: NotificationManager? = null
    var notifier: MediaNotificationHelper? = null

    @JvmField
    var largeIconPath: String = ""
    var currentArtist: String = ""

    val serviceTag = "dps_player_service"

    /**
     * Reading this resolves contextProvider on first access; the unchecked cast throws if the
     * provider yields something other than a Context.
     */
    val appContext: Context
        get() {
            return contextProvider.value as Context
        }
    val player: SongsPlayerManager
        get() {
            return playerProvider.value as SongsPlayerManager
        }
    abstract fun onPlaybackStateChanged(isPlaying: Boolean)
    abstract fun onMetaDataChanged(metaData: MediaMetaData?)
    abstract fun setSensorEnabled(isEnabled: Boolean)
    abstract fun onNotificationUpdated(notification: Notification)
    abstract fun releaseResources()

    /**
     * Each is a lazy delegate, so its initializer runs once on the first .value read and the
     * result is then reused. The three differ only in the integer passed with the service. The
     * getters above can read them although they are declared later, because getters run only when
     * called, after construction.
     */
    val themeProvider = lazy(ServiceProvider(service = this, 0))
    val playerProvider = lazy(ServiceProvider(service = this, 2))
    val contextProvider = lazy(ServiceProvider(service = this, 1))

    val ACTION_PLAY = "com.torbemex.play"
    val ACTION_PAUSE = "com.torbemex.pause"
    val ACTION_PREV = "com.torbemex.prev"
    val ACTION_NEXT = "com.torbemex.next"
    val ACTION_CLOSE = "com.torbemex.close"

    val channelId = "com.torbemex.player_service"
    val channelName: String = "Music Media Playback"
    /**
     * The notifier is built with this id and the close path cancels it, so both refer to the same
     * posted notification.
     */
    val notificationId = 10101

    /**
     * Two separate listener instances are built the same way and handed to the notifier in two
     * argument positions.
     */
    val mediaCallback = MediaNotificationListener(this)
    val stateCallback = MediaNotificationListener(this)
    val descriptionAdapter: TrackDescriptionAdapter = TrackDescriptionAdapter(this)
    val playerListener = PlaybackEventListener(this)

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Returns the metadata of the player's current item, or an empty placeholder.
         */
        @JvmStatic
        fun getMetaData(service: DPSPlayerService, player: Player): MediaMetaData {
            // The queue's media items carry their track as the tag.
            return player.currentMediaItem?.localConfiguration?.tag as? MediaMetaData
                ?: MediaMetaData(0L, 0L, "", "", "", "", 0L, "", 0)
        }
    }

    /**
     * Marked final, so subclasses cannot skip attaching the listener or creating the channel. On
     * API 26 and later the channel must exist before anything is posted to channelId.
     */
    final override fun onCreate() {
        super.onCreate()
        player.addListener(playerListener)
        // manager stays null until here; every later use goes through ?. and does nothing while it
        // is null.
        manager = appContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = PlatformApiHelper.createChannel(channelId, channelName)
            PlatformApiHelper.setLockscreenPublic(channel)
            manager?.createNotificationChannel(channel)
        }

    }

    final override fun onDestroy() {
        /**
         * Clear the previous notifications
         */
        notifier?.clearNotifications()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        /**
         * Have to handle to close the notification the clear the resources
         */
        if (intent != null) {
            // The close path first drops the foreground state and the notification. It then
            // detaches the player from the notifier and the session connector before dropping
            // those references. releaseResources runs last, after nothing points at the player any
            // more.
            val isClose = intent.getBooleanExtra("close_notification", false)
            if (isClose) {
                stopForeground(true)
                manager?.cancel(notificationId)
                notifier?.bindPlayer(null)
                mediaSessionConnector?.setPlayer(null)
                notifier = null
                mediaSessionConnector = null
                releaseResources()
                return START_STICKY
            } else {
                // The notifier is built at most once between closes. While the wrapped player is
                // still null nothing is built, and a later start command tries again. A null
                // intent, as on a sticky restart, skips both branches.
                if (notifier == null) {
                    if (player.player != null) {
                        notifier = MediaNotificationHelper(
                            this,
                            this,
                            channelId,
                            notificationId,
                            descriptionAdapter,
                            stateCallback,
                            mediaCallback
                        )
                    }
                }
            }

        }
        return START_STICKY
    }

    /**
     * When the app's task is removed from recents, the posted notifications are cleared before the
     * default handling.
     */
    final override fun onTaskRemoved(rootIntent: Intent) {
        notifier?.clearNotifications()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Binding is refused, so callers reach the service only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
