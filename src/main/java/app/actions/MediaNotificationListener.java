/*
 * Ties the player service's foreground state to its media notification. A posted ongoing
 * notification puts the service in the foreground, typed as media playback from API 29 on. A
 * posted non-ongoing one takes the service out of the foreground but leaves the notification up. A
 * cancelled one removes the notification and stops the service. Every post is also passed to the
 * service, and a static helper builds package-scoped broadcast PendingIntents keyed by instance
 * id.
 */
package app.actions;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.pm.ServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.torbemex.musicplayer.services.DPSPlayerService;
import kotlin.jvm.internal.Intrinsics;

/**
 * Notification listener of the media notification: an ongoing notification keeps the service in the foreground,
 * a finished one lets it leave the foreground, and a cancelled one stops the service.
 */
public final class MediaNotificationListener implements PlayerNotificationManager.NotificationListener {
    public final DPSPlayerService service;

    public MediaNotificationListener(DPSPlayerService service) {
        this.service = service;
    }

    /**
     * instanceId is both the request code and an extra, so each id gets its own PendingIntent, and
     * a repeat call with the same id and action overwrites the extras of the existing one.
     */
    public static PendingIntent createBroadcastIntent(int instanceId, Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(action).setPackage(context.packageName)");
        intent.putExtra("EXTRA_INSTANCE_ID", instanceId);
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            return PendingIntent.getBroadcast(context, instanceId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getBroadcast(context, instanceId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        if (ongoing) {
            if (Build.VERSION.SDK_INT >= 29) {
                service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                service.startForeground(notificationId, notification);
            }
        } else {
            // false keeps the notification visible after the service leaves the foreground.
            service.stopForeground(false);
        }
        // Runs after the foreground change in both branches, so the service sees every posted
        // notification.
        service.onNotificationUpdated(notification);
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        // true removes the notification along with foreground status before the service stops
        // itself.
        service.stopForeground(true);
        service.stopSelf();
    }
}
