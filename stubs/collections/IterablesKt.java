// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault (the list size to reserve for a map over an
// iterable: its size when it is a collection, else the default).
package collections;

public final class IterablesKt {
    private IterablesKt() {}

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
