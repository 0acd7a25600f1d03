@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.jobs

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class JobNode(
    @JvmField val job: JobSupport
) : LockFreeLinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null

    /**
     * Loops because the state may change between the read and the compare-and-set.
     */
    override fun dispose() {
        // Detach from the job: a node that is the job's whole state is swapped for the
        // empty active state, otherwise it is unlinked from the job's node list.
        while (true) {
            val state = job.state
            if (state !is JobNode) {
                // States without a list hold no node, so there is nothing to unlink.
                if (state is Incomplete && state.list != null) {
                    remove()
                }
                return
            }
            // Another node owns the single-node state, so this node is not linked anywhere.
            if (state !== this) return
            // A failed swap means the state changed concurrently; the loop reads it again.
            if (job._state.compareAndSet(state, EMPTY_ACTIVE)) return
        }
    }

    abstract fun onCompleted(cause: Throwable?)
}
