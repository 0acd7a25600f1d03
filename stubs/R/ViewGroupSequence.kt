// Stands for the sequence block of core-ktx's ViewGroup.descendants (core-ktx 1.5+; the build has 1.2.0), which
// R/OverlayChildrenSequence.kt hands to sequence(): each child of the group, then that child's own descendants.
package R

import android.view.View
import android.view.ViewGroup

fun ViewGroupSequence(group: ViewGroup): suspend SequenceScope<View>.() -> Unit = {
    for (index in 0 until group.childCount) {
        val child = group.getChildAt(index)
        yield(child)
        if (child is ViewGroup) {
            yieldAll(sequence(ViewGroupSequence(child)))
        }
    }
}
