package lf

import kotlin.jvm.internal.Lambda

class y_2(@JvmField val j: retrofit2.Call<*>, @JvmField val e: Int) : Lambda<Unit>(1), (Throwable?) -> Unit {
    /**
     * Cancels j on every call and ignores the cause, so null and non-null causes behave the same.
     */
    override fun invoke(cause: Throwable?) {
        j.cancel()
    }
}
