// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault, as LoadMediaFiles calls it (sizeOrDefault).
package collections;

public final class Iterables {
    private Iterables() {}

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
