// Stands for kotlin.collections.CollectionsKt.mutableListOf.
package collections;

import java.util.List;

public final class ArrayLists {
    private ArrayLists() {}

    public static List mutableListOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }
}
