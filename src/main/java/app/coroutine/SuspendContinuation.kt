@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import androidx.lifecycle.s_2
import app.lifecycle.LifecycleSuspend
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.x_2

/**
 * Continuation that holds the suspended state of [LifecycleSuspend.awaitLifecycle].
 */
class SuspendContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)           // Captured result from the coroutine
    var label: Int = 0                // Resume label

    lateinit var scope: x_2
    lateinit var lifecycleOwner: s_2


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resume, so awaitLifecycle continues from the
        // saved label instead of starting again; the remaining bits keep the label.
        label = label or Int.MIN_VALUE // Mark as resumed
        return LifecycleSuspend.awaitLifecycle(null, this)
    }


}
