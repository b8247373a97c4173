/*
 * Supplies the CreationExtras used to create a ViewModel as a no-argument function, reading them
 * from an owner that is only resolved when first called.
 */
package app.flight

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : Function0<CreationExtras> {
    fun getCreationExtras(): CreationExtras {
        val owner = owner.value
        // An owner without a default factory has no default extras, so CreationExtras.Empty is
        // returned instead of failing.
        val hasDefaultFactory = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    override fun invoke(): CreationExtras {
        return getCreationExtras()
    }
}
