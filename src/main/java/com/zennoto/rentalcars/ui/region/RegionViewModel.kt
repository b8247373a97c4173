package com.zennoto.rentalcars.ui.region

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import app.region.LoadRegionsCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class RegionViewModel(@JvmField val context: Application) : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    private val _regions = MutableLiveData<List<RegionModel>>()
    private val _filtered = MutableLiveData<List<RegionModel>>()
    private val _loadingState = MutableLiveData<Any>()
    private val _errorState = MutableLiveData<Any>()

    val regionsView: LiveData<List<RegionModel>> = _regions
    val filteredView: LiveData<List<RegionModel>> = _filtered

    /**
     * Every region of the asset, set by LoadRegionsCoroutine; each new list is also published as
     * regionsView.
     */
    var allRegionsModels: List<RegionModel> = emptyList()
        set(value) {
            field = value
            _regions.value = value
        }

    init {
        // Until this load finishes, allRegionsModels is empty, so search yields an empty list.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = LoadRegionsCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onCleared() {
        // Stops an unfinished region load when the ViewModel goes away.
        job.cancel()
    }

    fun search(query: String) {
        // Regions without a country name never match
        val filtered = allRegionsModels.filter {
            // Locale.ROOT makes matching independent of the device locale. An empty query matches
            // every region that has a name.
            it.countryName?.lowercase(Locale.ROOT)
                ?.contains(query.lowercase(Locale.ROOT)) == true
        }
        _filtered.value = filtered
    }
}
