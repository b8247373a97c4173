/*
 * Supplies CreationExtras as a function value, and every index yields the activity's default
 * extras.
 */
package app.ads

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    val activity: ComponentActivity,
    val index: Int
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return when (index) {

            else          ->
                activity.defaultViewModelCreationExtras
        }
    }
}
