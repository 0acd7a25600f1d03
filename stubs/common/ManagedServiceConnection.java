// Stands for the service connection of Play services' GmsClientSupervisor (obfuscated in play-services-basement, no
// public counterpart): app/connection/ConnectionTracker binds and unbinds it directly instead of tracking it.
package common;

import android.content.ServiceConnection;

public abstract class ManagedServiceConnection implements ServiceConnection {
}
