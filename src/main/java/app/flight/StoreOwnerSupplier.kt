package app.flight

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Cases 0–3 all return the supplied object cast to ViewModelStoreOwner. A source of any other type
 * throws ClassCastException.
 */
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
            else -> getStoreOwner()
        }
    }
}
