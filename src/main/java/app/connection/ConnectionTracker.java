/*
 * Tracks Android service bindings through one shared instance so each bind can later be undone by
 * unbind. bind refuses a target in a stopped package and binds ManagedServiceConnection callbacks
 * directly. Every other callback is recorded in connections before binding, and the record is
 * dropped again if binding fails or throws. unbind unbinds the stored connection for a tracked
 * callback and always clears its entry; untracked or managed callbacks are unbound directly, with
 * the three caught exception kinds ignored.
 */
package app.connection;

import common.ManagedServiceConnection;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.wrappers.Wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    public static final Object LOCK = new Object();
    /**
     * The field is volatile so a thread that skips the lock in getInstance sees a fully built
     * tracker, its map included.
     */
    public static volatile ConnectionTracker instance = null;
    public ConcurrentHashMap connections;

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    ConnectionTracker connectionTracker = new ConnectionTracker();
                    // The map is set before the tracker is published to instance, so no caller can
                    // get a tracker with a null map.
                    connectionTracker.connections = new ConcurrentHashMap();
                    instance = connectionTracker;
                }
            }
        }
        ConnectionTracker connectionTracker2 = instance;
        Preconditions.checkNotNull(connectionTracker2);
        return connectionTracker2;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (serviceConnection instanceof ManagedServiceConnection) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                return;
            }
        }
        // A callback bound outside this tracker is still unbound, with errors ignored, and the map
        // is not touched.
        if (!this.connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            }
            return;
        }
        try {
            context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        } finally {
            // Runs even if unbindService throws something not caught here, so a failed unbind
            // leaves no stale entry.
            this.connections.remove(serviceConnection);
        }
    }

    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // A stopped package is refused with false before any bind. An unknown package is
                // ignored and binding goes ahead, and an intent without an explicit component
                // skips this check.
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (serviceConnection instanceof ManagedServiceConnection) {
            // The executor overload of bindService exists only from API 29, so older devices or a
            // null executor use the plain form.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                return context.bindService(intent, serviceConnection, flags);
            }
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        ConcurrentHashMap concurrentHashMap = this.connections;
        // The callback is recorded before binding; the warning fires only when an equal key is
        // already stored under a different object.
        ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        if (existing != null && serviceConnection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
        }
        try {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, flags);
            }
        } catch (Throwable th) {
            // remove(key, value) drops only an entry whose value is this callback, then the
            // throwable is rethrown unchanged.
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw th;
        }
        // A refused bind also removes the record, so a later unbind takes the untracked path.
        if (!bound) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            return false;
        }
        return bound;
    }
}
