/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner has one, and the fragment's own default factory otherwise.
 */
package app.flight

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : Function0<ViewModelProvider.Factory> {
    fun getViewModelFactory(): ViewModelProvider.Factory {
        // owner.value is read here rather than at construction, so the owner is looked up only
        // when a factory is first requested.
        val owner = owner.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory()
    }
}
