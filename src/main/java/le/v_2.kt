/*
 * Singleton function that returns its gd.s0_2 argument unchanged.
 */
package le

import kotlin.jvm.internal.Lambda

object v_2 : Lambda<gd.s0_2>(1), (gd.s0_2) -> gd.s0_2 {
    override fun invoke(item: gd.s0_2) = item
}
