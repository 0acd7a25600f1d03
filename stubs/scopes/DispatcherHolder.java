// Stands for kotlinx.coroutines.Dispatchers.getDefault() as LoadPlaylistsBySong reads it (DispatcherHolder.dispatcher).
package scopes;

import kotlinx.coroutines.Dispatchers;

public final class DispatcherHolder {
    private DispatcherHolder() {}

    public static final Dispatcher dispatcher = new Dispatcher(Dispatchers.getDefault());
}
