@file:JvmName("CollectionExtensions")

package extensions

/** A new ArrayList with the same elements. */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/**
 * Adds one to the counter at [index] (the ads-shown counters of the screens), hands the list and the index to
 * [onUpdated] (the caller stores them) and returns the new count.
 */
fun MutableList<Int>.incrementAt(index: Int, onUpdated: (List<Int>, Int) -> Unit): Int {
    // Throws IndexOutOfBoundsException when index is outside the list. For example, 2 becomes 3
    // and onUpdated already sees 3.
    this[index] = this[index] + 1
    onUpdated(this, index)
    return this[index]
}
