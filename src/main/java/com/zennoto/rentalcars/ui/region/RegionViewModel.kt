package com.zennoto.rentalcars.ui.region

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import helpers.loadRegions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class RegionViewModel(private val app: Application) : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    private val _regions = MutableLiveData<List<RegionModel>>()
    private val _filtered = MutableLiveData<List<RegionModel>>()
    private val _loadingState = MutableLiveData<Any>()
    private val _errorState = MutableLiveData<Any>()

    val regionsView: LiveData<List<RegionModel>> = _regions
    val filteredView: LiveData<List<RegionModel>> = _filtered

    private var allRegions: List<RegionModel> = emptyList()

    init {
        // Until this load finishes, allRegions is empty, so filterRegions yields an empty list.
        scope.launch {
            allRegions = loadRegions(app)
            _regions.value = allRegions
        }
    }

    override fun onCleared() {
        // Stops an unfinished region load when the ViewModel goes away.
        job.cancel()
    }

    fun filterRegions(query: String) {
        // Regions without a country name never match
        val filtered = allRegions.filter {
            // Locale.ROOT makes matching independent of the device locale. An empty query matches
            // every region that has a name.
            it.countryName?.lowercase(Locale.ROOT)
                ?.contains(query.lowercase(Locale.ROOT)) == true
        }
        _filtered.value = filtered
    }
}
