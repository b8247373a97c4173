/*
 * Turns a suspending block into a coroutine state machine. invoke makes a fresh instance bound to
 * the scope through create, then runs invokeSuspend, which calls the block once with that scope as
 * receiver and this object as its continuation. label records progress, so a later resume only
 * checks the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Suspending lambda that runs [block] in the scope it is invoked with. */
internal class ScopedBlockLambda(
    private val block: suspend CoroutineScope.() -> Unit,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * 0 before the block starts and 1 after; any other value throws.
     */
    private var label = 0
    private var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // A new instance per run keeps each run's label and scope separate.
        val runner = ScopedBlockLambda(block, completion as Continuation<Any?>)
        runner.scope = value
        return runner as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        return (this.create(scope, completion) as ScopedBlockLambda).invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val currentScope = this.scope
        when (label) {
            0 -> {
                // A failure passed in before the block starts is rethrown here.
                result.getOrThrow()
                label = 1
                // label is set before the call so that a resume after suspension takes branch 1.
                if ((this.block as (Any?, Continuation<Any?>) -> Any?).invoke(currentScope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // On resume, a failure from the block is rethrown; otherwise Unit is returned.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
