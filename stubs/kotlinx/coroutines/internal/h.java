// Stands for kotlinx.coroutines.internal.MainDispatcherLoader (its dispatcher, a): the main-thread dispatcher,
// Dispatchers.getMain(), on which the decompiled data tasks post their results.
package kotlinx.coroutines.internal;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class h {
    private h() {}

    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
