// Stands for kotlin.collections.CollectionsKt under the short name that a merged copy in app.media.IoUtils calls:
// A = toMutableList.
package collections;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {}

    /** toMutableList */
    public static List A(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toMutableList(iterable);
    }
}
