// Stands for the kotlinx-coroutines internals that app/jobs/JobNode.kt (a copy of the library's JobNode) uses, none of
// them public API: JobSupport's state and its atomic holder (_state), the Incomplete state with its NodeList, and the
// EMPTY_ACTIVE state.
package app.jobs

import java.util.concurrent.atomic.AtomicReference

internal open class JobSupport {
    @JvmField val _state = AtomicReference<Any?>(EMPTY_ACTIVE)
    val state: Any? get() = _state.get()
}

internal interface Incomplete {
    val isActive: Boolean
    val list: NodeList?
}

internal class NodeList

internal val EMPTY_ACTIVE: Any = Any()
