// Stands for the private lambda of kotlin.collections.CollectionsKt.elementAt (the "index out of bounds" default
// that a merged copy of elementAt/first in app.media.IoUtils.setToList calls).
package collections;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ElementAtDefault extends Lambda implements Function1 {
    public final int index;

    public ElementAtDefault(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public Object invoke(Object position) {
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + '.');
    }
}
