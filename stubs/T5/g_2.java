// Stands for kotlin.SynchronizedLazyImpl, i.e. kotlin.LazyKt.lazy(initializer): a() is getValue().
package T5;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class g_2<T> implements c_2<T> {
    private final kotlin.Lazy<T> lazy;

    public g_2(Function0<? extends T> initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public T a() {
        return lazy.getValue();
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
