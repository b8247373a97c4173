/*
 * Exposes the system wall-clock time in milliseconds as a zero-argument function object.
 */
package app.coroutine

import kotlin.jvm.functions.Function0

/**
 * Function reference to [System.currentTimeMillis].
 */
object CurrentTimeMillis : Function0<Long> {
    @Override
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
