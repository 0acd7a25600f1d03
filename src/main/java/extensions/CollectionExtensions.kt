@file:JvmName("CollectionExtensions")

package extensions

/** A new ArrayList with the same elements. */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/**
 * Adds one to the counter at [index] (the ads-shown counters of the screens), hands the list and the index to
 * [onUpdated] (the caller stores them) and returns the new count.
 */
fun MutableList<Int>.incrementAt(index: Int, onUpdated: (List<Int>, Int) -> Unit): Int {
    this[index] = this[index] + 1
    onUpdated(this, index)
    return this[index]
}

/** The same as [incrementAt], called with the list first. */
@JvmName("incrementListAt")
fun incrementAt(list: MutableList<Int>, index: Int, onUpdated: (List<Int>, Int) -> Unit): Int =
    list.incrementAt(index, onUpdated)

/** A new ArrayList with the elements of [list]. */
@JvmName("copyToArrayList")
fun <T> toArrayList(list: Collection<T>): ArrayList<T> = ArrayList(list)
