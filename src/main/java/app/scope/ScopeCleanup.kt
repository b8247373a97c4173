/*
 * Runs as a two-argument suspend block that tears down the owner's current binding. It cancels the
 * binding's job, passes the target to lifecycle.c when the target is a y_2, then passes the
 * binding itself, and finally clears owner.binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scope

import androidx.lifecycle.y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class ScopeCleanup(
	@JvmField val owner: HotelSearchCoroutine,
	completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
	/**
	 * Each call creates a fresh instance bound to the same owner and runs its body at once; the
	 * body never suspends, so Unit is returned directly.
	 */
	override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as ScopeCleanup).invokeSuspend(Result.success(Unit))
        return Unit
    }

	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScopeCleanup(owner, completion as Continuation<Any?>)
    }

	override fun invokeSuspend(result: Result<Any?>): Any? {
        val owner = this.owner
        val binding = owner.binding
        if (binding != null) {
            binding.job.cancel()
            val target = binding.target
            val lifecycle = binding.lifecycle
            if (target is y_2) {
                lifecycle.c(target)
            }
            lifecycle.c(binding)
        }
        owner.binding = null
        return Unit
    }
}
