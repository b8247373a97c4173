/*
 * Holds the destination screen's state as LiveData: the query text from each field, search
 * results, recent locations and the picked place. searchDestination collects the repository's
 * location flow and writes the place list into destinations, or the failure reason into
 * errorState. A pick is stored in PreferenceStore and then published on selectedLocations, which
 * the activity finishes on. Recent locations start loading in init through collectRecentLocations
 * on viewModelScope.
 */
package com.zennoto.rentalcars.ui.destination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.network.Repository
import app.helpers.ResultWrapper
import app.search.SearchLocationListener
import app.ui.bindings.collectRecentLocations
import dagger.hilt.android.lifecycle.HiltViewModel
import app.prefs.PreferenceStore
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class DestinationViewModel @Inject constructor(val repository: Repository, private val preferences: PreferenceStore) : ViewModel(), SearchLocationListener {
    /**
     * A separate job on the IO dispatcher, cancelled in onCleared; it is not viewModelScope.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The activity sets this only after creation, so init always publishes 0.
     */
    var tabPosition: Int = 0

    private val destinations: MutableLiveData<ResultWrapper<List<LocationListModel>>> = MutableLiveData()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val destinationsObservable: LiveData<ResultWrapper<List<LocationListModel>>> = destinations
    val tabPositionState: MutableLiveData<Int> = MutableLiveData()
    /**
     * Holds an empty string until a failed search stores its reason.
     */
    private val errorState: MutableLiveData<String> = MutableLiveData()

    val recentLocations: MutableLiveData<ResultWrapper<List<LocationListModel>>> = MutableLiveData()
    val recentLocationsObservable: LiveData<ResultWrapper<List<LocationListModel>>> = recentLocations

    private val selectedLocations: MutableLiveData<List<LocationListModel>> = MutableLiveData()
    val selectedLocationsObservable: LiveData<List<LocationListModel>> = selectedLocations

    val pickupQuery: MutableLiveData<String> = MutableLiveData()
    val dropoffQuery: MutableLiveData<String> = MutableLiveData()
    val clearedEvent: MutableLiveData<Unit> = MutableLiveData()

    override fun onCleared() {
        job.cancel()
    }

    init {
        // tabPosition is still 0 here.
        tabPositionState.value = tabPosition
        errorState.value = ""
        viewModelScope.launch { collectRecentLocations(this@DestinationViewModel) }
    }

    /**
     * Lists the places whose name or code starts with query, typed in either field (the text
     * arrives debounced). Blank text empties the list without a request. A failed search keeps
     * the list and puts its reason in errorState.
     */
    suspend fun searchDestination(query: String) {
        // A query such as "   " counts as blank.
        if (query.isBlank()) {
            destinations.value = ResultWrapper(emptyList())
            return
        }
        // When no region is stored, a null country code is passed. LiveData value assignments
        // below require the main thread, so this must be collected there.
        repository.getLocations(preferences.getRegion()?.countryCode, query.trim(), preferences.getPreferredLanguage())
            .collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // The success value is treated as a Retrofit Response, and a null body
                        // becomes an empty list.
                        @Suppress("UNCHECKED_CAST")
                        val places = (result.value as Response<List<LocationListModel>?>).body()
                        destinations.value = ResultWrapper(places ?: emptyList())
                    }
                    is NetworkResult.Failure -> errorState.value = result.errorMessage ?: ""
                    else -> {}
                }
            }
    }

    /** Stores a picked place at the top of the recent locations (Room). */
    suspend fun saveRecentLocation(location: LocationListModel) {
        repository.saveRecentLocation(location)
    }

    override fun clearPickUp() {
        // Clearing the pick-up or the drop-off empties the same result list, because one list
        // serves both fields.
        destinations.value = ResultWrapper(emptyList())
    }

    /** Stores the place as the pick-up location (pick_up_loc); the screen closes on selectedLocations. */
    override fun onPickUpSelected(location: LocationListModel) {
        preferences.savePickUpLocation(location)
        // A new list is published on every pick, so a repeated pick of the same place still
        // reaches the observer.
        selectedLocations.value = listOf(location)
    }

    override fun clearDropOff() {
        destinations.value = ResultWrapper(emptyList())
    }

    /** Stores the place as the drop-off location (drop_off_loc); the screen closes on selectedLocations. */
    override fun onDropOffSelected(location: LocationListModel) {
        preferences.saveDropOffLocation(location)
        selectedLocations.value = listOf(location)
    }
}
