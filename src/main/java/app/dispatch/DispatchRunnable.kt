@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.room.RoomDatabase
import java.io.IOException
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One Runnable serves many call sites. `kind` picks the action, and first, second and third are
 * its arguments, cast to the types that action expects. A kind paired with the wrong arguments
 * fails with ClassCastException when run.
 */
public class DispatchRunnable(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val kind: Int,
    @JvmField public val third: Any?,
) : Runnable {
    public override fun run() {
        // Any kind other than 1, 4 and 11 falls through to deliverFailure, so an unknown kind is
        // delivered as a failure, not ignored.
        when (kind) {
            1 -> applyAwaitingOperation(first, second, third)
            4 -> runQuery(first, second, third)
            11 -> deliverResponse(first, second, third)
            else -> deliverFailure(first, second, third)
        }
    }

    private companion object {
        @JvmStatic
        private fun applyAwaitingOperation(p: Any?, p1: Any?, p2: Any?) {
            val fragments = p as MutableList<SpecialEffectsController.Operation>
            val operation = p1 as SpecialEffectsController.Operation
            val finalFragment = p2 as DefaultSpecialEffectsController

            // Checking contains before removing makes a second run for the same operation do
            // nothing, so its state is applied at most once.
            if (fragments.contains(operation)) {
                fragments.remove(operation)
                val view = operation.fragment.requireView()
                operation.finalState.applyState(view)
            }
        }

        @JvmStatic
        private fun runQuery(p: Any?, p1: Any?, p2: Any?) {
            val callbacks = p as RoomDatabase.QueryCallback
            val sql = p1 as String
            val inputArguments = p2 as List<*>
            throw NullPointerException()
        }

        @JvmStatic
        private fun deliverResponse(p: Any?, p1: Any?, p2: Any?) {
            val holder = p as Ref.ObjectRef<*>
            val listener = p1 as Callback<Any?>
            val caughtException = p2 as Response<Any?>
            val call = holder.element as Call<Any?>
            // Cancellation is checked at delivery time. A response that arrives after cancel is
            // reported as IOException("Canceled"), and onResponse is never called for it.
            if (call.isCanceled()) {
                listener.onFailure(call, IOException("Canceled"))
            } else {
                listener.onResponse(call, caughtException)
            }

        }

        @JvmStatic
        private fun deliverFailure(p: Any?, p1: Any?, p2: Any?) {
            val holder = p as Ref.ObjectRef<*>
            val listener = p1 as Callback<Any?>
            val caughtException = p2 as Throwable
            // holder.element must hold the Call here as well.
            listener.onFailure(holder.element as Call<Any?>, caughtException)
        }
    }
}
