/*
 * Wraps a no-argument source and post-processes its result according to caseIndex. Indices 0 to 3
 * return the result cast to ViewModelStoreOwner, and 4 unwraps a SelectionWrapper while passing
 * other SelectionItems through. Any other index passes the result, as an Iterable, to dc.w_2.f1.
 */
package app.flight

import androidx.lifecycle.ViewModelStoreOwner
import app.selection.SelectionItem
import app.selection.SelectionWrapper

class StoreOwnerSupplier(
    private val source: Function0<Any?>,
    private val caseIndex: Int
) : Function0<Any?> {
    fun getStoreOwner(): ViewModelStoreOwner {
        return when (caseIndex) {
            0 -> source.invoke() as ViewModelStoreOwner
            1 -> source.invoke() as ViewModelStoreOwner
            2 -> source.invoke() as ViewModelStoreOwner
            else -> source.invoke() as ViewModelStoreOwner
        }
    }

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> getStoreOwner()
            1 -> getStoreOwner()
            2 -> getStoreOwner()
            3 -> getStoreOwner()
            4 -> {
                val item = source.invoke() as SelectionItem
                if (item is SelectionWrapper) item.unwrap() else item
            }
            else -> dc.w_2.f1(source.invoke() as Iterable<*>)
        }
    }
}
