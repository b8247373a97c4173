/*
 * Singleton function that returns its dd.b_2 argument unchanged.
 */
package le

import kotlin.jvm.internal.Lambda

object u_2 : Lambda<dd.b_2>(1), (dd.b_2) -> dd.b_2 {
    override fun invoke(item: dd.b_2) = item
}
