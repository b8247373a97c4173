/*
 * Handles the flight location picker's events by kind: 0 closes the screen, 1 searches, 2 returns
 * a picked location, and any other kind shows a list. Searches run in viewModel.job so a newer
 * query can cancel an older one. A pick updates either the saved flight data or a copy of the
 * intent's FlightModel, then joins a short history before the screen finishes with RESULT_OK.
 */
package flight.location

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStore
import app.util.putString
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.ui.flight.destination.FlightLocActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import app.logging.AppLogger

class FlightLocClickHandler(
    val activity: FlightLocActivity,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * data must fit kind: a String for 1, a FlightLocModel for 2, a List<FlightLocModel>
     * otherwise; a null or other value makes the cast throw.
     */
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                activity.backPressed = true
                activity.finish()
                return
            }
            1 -> {
                val query = data as String
                val viewModel = activity.viewModel
                val job = viewModel.job
                // Cancelling the earlier job stops its flow collection, so a slower older search
                // does not keep feeding results.
                if (job != null && job.isActive) {
                    AppLogger.log("An existing search is already in progress, cancelling it")
                    viewModel.job?.cancel()
                } else {
                    AppLogger.log("No existing search is in progress")
                }
                // An empty query launches nothing: the list is emptied and both selection flags
                // reset, and job keeps its cancelled or finished value.
                if (query.length == 0) {
                    viewModel.locations.value = emptyList()
                    viewModel.hasFirstSelection.set(false)
                    viewModel.hasSecondSelection.set(false)
                } else {
                    // The new job replaces the stored one so the next query can cancel it; country
                    // code and language are read when the coroutine runs.
                    viewModel.job = viewModel.viewModelScope.launch {
                        val flow = viewModel.repository.getFlightDestinations(
                            viewModel.countryCode.value,
                            query,
                            viewModel.language.value
                        )
                        flow.collect(FlightLocResultCollector(viewModel))
                    }
                }
            }
            2 -> {
                val item = data as FlightLocModel
                activity.backPressed = true
                val isMulti = activity.getIntent().getBooleanExtra("multi_flight", false)
                val resultIntent = Intent()
                val locType = activity.locationType
                // A locationType ordinal of 0 gives 1 (departure) and 1 gives 2 (arrival); a null
                // locationType gives -1, which matches neither branch below.
                val ordinalPlusOne = if (locType != null) locType.ordinal + 1 else -1
                resultIntent.putExtra("from", locType?.name)

                if (!isMulti) {
                    val prefs = activity.preferences as PreferencesStore
                    val flightData = prefs.getFlightData()

                    // true when the picked location differs from the opposite end of the trip
                    var differentEnds = false
                    // When the value is -1, differentEnds stays false, so the alert is shown and
                    // the screen stays open.
                    if (ordinalPlusOne == 1) {
                        if (flightData.arrival?.apicode != item.apicode) {
                            differentEnds = true
                        }
                        // If the pick shares an apicode with the arrival, departure is saved as
                        // null, and this save happens before the alert below returns.
                        val updatedFlight = flightData.copy(departure = if (differentEnds) item else null)
                        prefs.saveFlightData(updatedFlight)
                    } else if (ordinalPlusOne == 2) {
                        if (flightData.departure?.apicode != item.apicode) {
                            differentEnds = true
                        }
                        val updatedFlight = flightData.copy(arrival = if (differentEnds) item else null)
                        prefs.saveFlightData(updatedFlight)
                    }

                    // Returning here skips the history update and setResult.
                    if (!differentEnds) {
                        val message = activity.getString(R.string.same_destination_alert)
                        app.helpers.showToast(activity, message)
                        return
                    }
                    resultIntent.putExtra("result", item)
                } else {
                    // Multi-flight picks leave the preferences alone; a missing or non-FlightModel
                    // extra becomes null through as?, and the result is then null too.
                    val data = activity.getIntent().getSerializableExtra("data") as? FlightModel
                    var updatedMultiFlight = data
                    // With -1 neither end is replaced, so updatedMultiFlight stays equal to data.
                    if (ordinalPlusOne != 1) {
                        if (ordinalPlusOne == 2) {
                            if (data != null) {
                                updatedMultiFlight = data.copy(arrival = item)
                            } else {
                                updatedMultiFlight = null
                            }
                        }
                    } else {
                        if (data != null) {
                            updatedMultiFlight = data.copy(departure = item)
                        } else {
                            updatedMultiFlight = null
                        }
                    }
                    // Both the unchanged input model and its updated copy go back to the caller.
                    resultIntent.putExtra("data", data)
                    resultIntent.putExtra("result", updatedMultiFlight)
                }

                val prefs = activity.preferences as PreferencesStore
                val history = prefs.getFlightHistory()
                // History matches by name and keeps the newest last: five stored entries not
                // naming item become six and the oldest is dropped, while a repeated name moves to
                // the end without growing the list.
                val finalHistory = if (history != null && history.isNotEmpty()) {
                    val filtered = ArrayList<FlightLocModel>()
                    for (model in history) {
                        if (model.name != item.name) {
                            filtered.add(model)
                        }
                    }
                    val mutable = filtered.toMutableList()
                    mutable.add(item)
                    if (mutable.size > 5) {
                        mutable.removeAt(0)
                    }
                    mutable
                } else {
                    listOf(item)
                }

                val json = Gson().toJson(finalHistory)
                prefs.prefs.putString("flight_history", json)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
                return
            }
            else -> {
                // The cast is unchecked, so elements of the wrong type only fail later when the
                // adapter reads them.
                @Suppress("UNCHECKED_CAST")
                val items = data as List<FlightLocModel>
                activity.adapter.submitList(items)
                return
            }
        }
    }
}
