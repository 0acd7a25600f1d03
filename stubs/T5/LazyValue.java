// Stands for kotlin.SynchronizedLazyImpl under another name (the same as T5.g_2): a value computed on first use.
package T5;

import kotlin.jvm.functions.Function0;

public final class LazyValue<T> extends g_2<T> {

    public LazyValue(Function0<? extends T> initializer) {
        super(initializer);
    }
}
