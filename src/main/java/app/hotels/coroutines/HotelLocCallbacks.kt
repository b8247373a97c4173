/*
 * Routes the hotel location screen's callbacks by mode: 0 runs a search for the typed query, 1
 * closes the screen, 2 saves the picked destination and returns it, 3 clears the recent picks, and
 * any other mode shows a result list. Searches run in the view model's scope and the running job
 * is kept in searchJob, so each new query can cancel the one before it. Mode 2 writes
 * "hotel_destination" and "hotel_history" before finishing with RESULT_OK.
 */
package app.hotels.coroutines

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.prefs.PreferencesStore
import app.util.putString
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.ui.hotels.HotelLocActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch

class HotelLocCallbacks(private val activity: HotelLocActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val query = p1 as String
                activity.backPressed = true
                val viewModel = activity.viewModel.value
                // A search still running for an earlier query is cancelled before the new query is
                // handled, even when the new query is empty.
                if (viewModel.searchJob?.isActive == true) {
                    AppLogger.log("An existing search is already in progress, cancelling it")
                    viewModel.searchJob?.cancel()
                } else {
                    AppLogger.log("No existing search is in progress")
                }

                // An empty query clears the list and resets both flags instead of searching, so
                // neither the no-results nor the error state stays shown.
                if (query.isEmpty()) {
                    viewModel.mutableState.value = emptyList()
                    viewModel.apply {
                        noResults.set(false)
                        hasError.set(false)
                    }
                } else {
                    viewModel.searchJob = viewModel.viewModelScope.launch {
                        loadHotelDestinations(viewModel, query)
                    }
                }

            }

            1 -> {
                activity.backPressed = true
                activity.finish()
            }

            2 -> {
                val model = p1 as DestinationModel
                activity.backPressed = true

                with((activity.preferences) as PreferencesStore) {
                    prefs.putString(
                        "hotel_destination",
                        Gson().toJson(model)
                    )

                    // Keep the last five destinations, most recent last
                    val list = hotelHistory?.run {
                        // Entries sharing the picked displayname are dropped first, then the pick
                        // is appended and the oldest is removed past five. For example, history
                        // A,B,C,D,E plus C gives A,B,D,E,C, and plus F gives B,C,D,E,F. With no
                        // stored history, the list is just the pick.
                        when (isEmpty()) {
                            true -> listOf(model)
                            else -> {
                                ArrayList<DestinationModel?>().let {
                                    for (i in this) {
                                        if (i!!.displayname != model.displayname) {
                                            it.add(i)
                                        }
                                    }

                                    val list = it.toMutableList()

                                    list.add(model)

                                    if (list.size > 5) {
                                        list.removeAt(0)
                                    }

                                    list
                                }
                            }
                        }
                    } ?: listOf(model)
                    prefs.edit()
                        .putString(
                            "hotel_history",
                            Gson().toJson(list)
                        )
                        .apply()

                    val intent = Intent()
                    intent.putExtra("data", model)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

            }

            3 -> {
                val viewModel = activity.viewModel.value
                // Only starts clearLocationsCoroutine in the view model's scope; unlike the other
                // modes it neither finishes the activity nor sets backPressed.
                viewModel.viewModelScope.launch {
                    clearLocationsCoroutine(viewModel)
                }
            }
            else -> {

                // A null list empties the adapter; otherwise its contents replace what the adapter
                // held, and notifyDataSetChanged redraws every row.
                val list = p1 as List<DestinationModel>?
                activity.backPressed = true



                (activity.resultsAdapter.value as DestinationAdapter).apply {

                    destinations.apply {

                        this.clear()
                        list?.let { addAll(it) }
                    }

                    notifyDataSetChanged()
                }
            }
        }
    }
}
