// Stands for kotlin.collections.CollectionsKt.mutableListOf (w), as LibraryViewModel.getAdsShownStatus calls it.
package U5;

import java.util.List;

public final class e_2 {
    private e_2() {}

    /** mutableListOf */
    public static List w(Object[] elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }
}
