// Stands for kotlin.collections.ArraysKt.toMutableList (O), as LibraryViewModel.getAdsShownStatus calls it.
package U5;

import java.util.List;

public final class b_2 {
    private b_2() {}

    /** toMutableList */
    public static List O(Object[] elements) {
        return kotlin.collections.ArraysKt.toMutableList(elements);
    }
}
