/*
 * Singleton function that returns its dd.o0_2 argument unchanged.
 */
package le

import kotlin.jvm.internal.Lambda

object w_2 : Lambda<dd.o0_2>(1), (dd.o0_2) -> dd.o0_2 {
    override fun invoke(item: dd.o0_2) = item
}
