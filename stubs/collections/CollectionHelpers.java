// Stands for kotlin.collections.CollectionsKt's toHashSet, toList and the collection view of an iterable
// (asCollection: the iterable itself when it is a collection, else a list of it), as PruneOrphanedSongs calls them.
package collections;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {}

    public static HashSet toHashSet(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toHashSet(iterable);
    }

    public static Collection asCollection(Iterable iterable) {
        return iterable instanceof Collection ? (Collection) iterable : kotlin.collections.CollectionsKt.toList(iterable);
    }

    public static List toList(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
