/*
 * Calls startForeground on the given service when run, making it a foreground service with the
 * stored id and notification. On API 29 and later it also passes the foreground service type,
 * because the three-argument overload exists only from that level; earlier levels use the
 * two-argument form.
 */
package app.service;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStartTask implements Runnable {
    public final int foregroundId;
    public final Notification notification;
    public final int foregroundServiceType;
    public final SystemForegroundService service;

    public ForegroundStartTask(SystemForegroundService service, int foregroundId, Notification notification, int foregroundServiceType) {
        this.service = service;
        this.foregroundId = foregroundId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification notification = this.notification;
        int foregroundId = this.foregroundId;
        Service service = this.service;
        if (sdkInt >= 29) {
            service.startForeground(foregroundId, notification, this.foregroundServiceType);
        } else {
            service.startForeground(foregroundId, notification);
        }
    }
}
