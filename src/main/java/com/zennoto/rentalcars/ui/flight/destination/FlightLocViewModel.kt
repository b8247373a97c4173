/*
 * Holds the location picker's state. The location list starts as the stored flight history and is
 * exposed read-only through observableLocations, which the activity observes. Observable fields
 * hold the search text and the picked first and second location labels, each with a flag.
 */
package com.zennoto.rentalcars.ui.flight.destination

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.network.Repository
import flight.location.SearchSettingProvider
import kotlinx.coroutines.Job
import javax.inject.Inject

class FlightLocViewModel @Inject constructor(
    val repository: Repository, val preferences: PreferenceStore
) : ViewModel() {
    val locations = MutableLiveData<List<FlightLocModel?>>()

    /**
     * The same object as locations, typed as LiveData so observers cannot post values.
     */
    val observableLocations: LiveData<List<FlightLocModel?>> = locations

    /**
     * Country code and language of the destination search, each read on first use by its own
     * SearchSettingProvider.
     */
    val countryCode = lazy(SearchSettingProvider(this, 0))

    val searchText = ObservableField<String>()

    val departureText = ObservableField<String>()

    val firstLocation = ObservableField<String>()

    val secondLocation = ObservableField<String>()

    val language = lazy(SearchSettingProvider(this, 1))

    /**
     * Both flags start false; the activity sets one to true when an item is tapped for that
     * location type.
     */
    val hasFirstSelection = ObservableField(false)

    val hasSecondSelection = ObservableField(false)

    var job: Job? = null

    init {
        with(preferences) {
            // The value is set synchronously in init, so the list is already present when the
            // activity first observes it.
            locations.value = getFlightHistory()
        }
    }
}
