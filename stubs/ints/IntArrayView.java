// Stands for Guava's Ints.IntArrayAsList (private): a list view of a slice of an int array, as the merged copy of
// Ints.toArray in media.util.MediaUtils.toIntArray reads it (array, start, end).
package ints;

import java.util.AbstractList;

public class IntArrayView extends AbstractList<Integer> {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayView(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public Integer get(int index) {
        // No index check here; Guava's throws IndexOutOfBoundsException.
        return array[start + index];
    }

    @Override
    public int size() {
        return end - start;
    }
}
