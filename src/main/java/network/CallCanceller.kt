package network

import kotlin.jvm.internal.Lambda

class CallCanceller(@JvmField val call: retrofit2.Call<*>, @JvmField val kind: Int) : Lambda<Unit>(1), (Throwable?) -> Unit {
    /**
     * Cancels the call each time it runs and ignores the cause, so null and non-null causes behave the same.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
