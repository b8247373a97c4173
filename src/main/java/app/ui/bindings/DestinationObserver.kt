/*
 * Routes one callback value by kind. Kinds 0 and 1 start a destination search for a query string,
 * and kind 2 handles an Int action code for going back or swapping locations. Other kinds refill a
 * location list from a ResultWrapper. The value must have the type its kind expects, or the cast
 * throws.
 */
package app.ui.bindings

import android.view.View
import androidx.lifecycle.viewModelScope
import app.helpers.ResultWrapper
import app.helpers.hideView
import com.zennoto.rentalcars.ui.destination.DestinationActivity4
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class DestinationObserver(val activity: DestinationActivity4, val kind: Int) : Lambda<Unit>(1),
    (Any?) -> Unit {

    /**
     * Returns at once. The search runs in viewModelScope, so it is cancelled if the view model is
     * cleared.
     */
    fun search(query: String) {
        when(kind) {
            0 -> {
                val model = activity.viewModel
                model.viewModelScope.launch {
                    model.searchDestination(query)
                }
            }
            else -> {
                val model = activity.viewModel
                model.viewModelScope.launch {
                    model.searchDestination(query)
                }
            }
        }
    }

    override fun invoke(value: Any?) {
        when(kind) {
            0 -> search(value as String)
            1 -> search(value as String)
            2 -> {
                // 1 = back, 2 = swap pick-up and drop-off locations
                when((value as Int?)!!) {
                    // A null value throws from the !! above, and codes other than 1 and 2 do
                    // nothing.
                    1 -> activity.onBackPressed()
                    2 -> {
                        // Toggles between 0 and 1; any other position becomes 0.
                        activity.position = if(activity.position == 0) 1 else 0

                        // Both values are read before either is saved, so the swap loses neither
                        // one.
                        val pickUp = activity.preferences.pickUpLocation
                        val drop = activity.preferences.dropOffLocation

                        activity.preferences.savePickUpLocation(drop)
                        activity.preferences.saveDropOffLocation(pickUp)

                        // Runs after both saves so the fields show the swapped locations.
                        activity.updateInputFields()
                    }
                }
            }
            3 -> showLocations(value as ResultWrapper<*>)
            else -> showLocations(value as ResultWrapper<*>)
        }
    }

    /**
     * Kind 3 refills locationAdapter. Every other kind refills secondLocationAdapter and shows or
     * hides the recent-locations block. Null data changes nothing.
     */
    fun showLocations(result: ResultWrapper<*>) {
        when(kind) {
            3 -> {
                val results = result.data as List<*>?
                results?.let {
                    // The adapter's items must be an ArrayList for the in-place clear and addAll.
                    val adapter = activity.locationAdapter
                    (adapter.items as ArrayList<Any?>).clear()
                    (adapter.items as ArrayList<Any?>).addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val results = result.data as List<*>?
                results?.let {
                    // An empty list hides the block but still clears the adapter below.
                    if (it.isEmpty()) {
                        activity.binding.cslRecentLocations.hideView()
                    } else {
                        activity.binding.cslRecentLocations.visibility = View.VISIBLE
                    }
                    val adapter = activity.secondLocationAdapter
                    (adapter.items as ArrayList<Any?>).clear()
                    (adapter.items as ArrayList<Any?>).addAll(it)
                    adapter.notifyDataSetChanged()
                }

            }
        }
    }
}
