package R

import android.view.View
import android.view.ViewGroup

/**
 * Yields the root view and then whatever ViewGroupSequence produces for it; a plain view yields
 * only itself.
 */
class OverlayChildrenSequence(private val rootView: View) : Sequence<View> {

    // The root view comes first; a group then contributes the views below it
    override fun iterator(): Iterator<View> = sequence {
        yield(rootView)
        if (rootView is ViewGroup) {
            yieldAll(sequence(ViewGroupSequence(rootView)))
        }
    }.iterator()
}
