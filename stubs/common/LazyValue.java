// Stands for kotlin.SynchronizedLazyImpl, i.e. kotlin.LazyKt.lazy(initializer), under the name MediaPlayerActivity
// uses: new LazyValue(initializer), getValue() (the same as T5.g_2).
package common;

import kotlin.jvm.functions.Function0;

public final class LazyValue<T> extends T5.g_2<T> {

    public LazyValue(Function0<? extends T> initializer) {
        super(initializer);
    }
}
