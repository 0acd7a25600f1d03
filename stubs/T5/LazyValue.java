// Stands for kotlin.SynchronizedLazyImpl under another name (the same as T5.g_2): a value computed on first use.
package T5;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValue<T> implements c_2<T> {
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
