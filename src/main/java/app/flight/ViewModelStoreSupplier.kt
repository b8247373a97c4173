/*
 * Supplies the ViewModelStore of a lazily resolved owner. The owner is looked up on first call,
 * and every caseIndex returns the same store.
 */
package app.flight

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : Function0<ViewModelStore> {
    fun getViewModelStore(): ViewModelStore {
        return when (caseIndex) {
            0 -> owner.value.viewModelStore
            1 -> owner.value.viewModelStore
            2 -> owner.value.viewModelStore
            else -> owner.value.viewModelStore
        }
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
