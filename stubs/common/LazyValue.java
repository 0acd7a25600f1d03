// Stands for kotlin.SynchronizedLazyImpl, i.e. kotlin.LazyKt.lazy(initializer), under the name MediaPlayerActivity
// uses: new LazyValue(initializer), getValue().
package common;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValue<T> implements kotlin.Lazy<T> {
    private final kotlin.Lazy<T> lazy;

    public LazyValue(Function0<? extends T> initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
