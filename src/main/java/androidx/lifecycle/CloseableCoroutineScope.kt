package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
): Closeable, CoroutineScope {

    /**
     * Cancels the whole context, so every coroutine started in this scope is cancelled, with no
     * cause given.
     */
    override fun close() {
        coroutineContext.cancel(null)
    }
}
