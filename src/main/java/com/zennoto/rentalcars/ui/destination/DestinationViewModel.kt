package com.zennoto.rentalcars.ui.destination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.network.Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.prefs.PreferenceStore
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class DestinationViewModel @Inject constructor(val repository: Repository, private val preferences: PreferenceStore) : ViewModel() {
    /**
     * Work in scope runs on the IO dispatcher and is cancelled with job in onCleared.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The activity sets this after construction, so init always sees 0.
     */
    var tabPosition: Int = 0

    private val pickupLocations: MutableLiveData<List<LocationListModel>> = MutableLiveData()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val pickupLocationsObservable: LiveData<List<LocationListModel>> = pickupLocations
    val tabPositionState: MutableLiveData<Int> = MutableLiveData()
    private val errorState: MutableLiveData<String> = MutableLiveData()

    private val dropoffLocations: MutableLiveData<List<LocationListModel>> = MutableLiveData()
    val dropoffLocationsObservable: LiveData<List<LocationListModel>> = dropoffLocations

    private val selectedLocations: MutableLiveData<List<LocationListModel>> = MutableLiveData()
    val selectedLocationsObservable: LiveData<List<LocationListModel>> = selectedLocations

    val pickupQuery: MutableLiveData<String> = MutableLiveData()
    val dropoffQuery: MutableLiveData<String> = MutableLiveData()
    val clearedEvent: MutableLiveData<Unit> = MutableLiveData()

    override fun onCleared() {
        job.cancel()
    }

    init {
        // Starts at 0 until the activity writes the passed tab position.
        tabPositionState.value = tabPosition
        errorState.value = ""
        // Launched in viewModelScope, which is cancelled when the view model is cleared,
        // separately from job.
        viewModelScope.launch { repository.getRecentLocations() }
    }
}
