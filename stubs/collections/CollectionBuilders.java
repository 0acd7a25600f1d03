// Stands for kotlin.collections.CollectionsKt.arrayListOf.
package collections;

import java.util.ArrayList;

public final class CollectionBuilders {
    private CollectionBuilders() {}

    public static ArrayList arrayListOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }
}
