package com.zennoto.rentalcars.ui.hotels

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.hotels.coroutines.CountryResolver
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.network.Repository
import kotlinx.coroutines.Job

/**
 * State of the hotel destination search: the results of the running search (searchJob), the
 * stored recent picks, and the loading and error flags the collectors set.
 */
class HotelLocViewModel(
    val repository: Repository,
    val preferences: PreferenceStore
) : ViewModel() {

    /**
     * What the destination search sends as user_id and token: the stored region's country code
     * ("us" without one) and the preferred language, read once.
     */
    val countryCode = lazy(CountryResolver(this, 0))

    val language = lazy(CountryResolver(this, 1))

    /**
     * True while the last search shows nothing: it failed or found no place (HotelLocCollector);
     * an empty query clears it.
     */
    @JvmField
    val noResults = ObservableField(false)

    /**
     * True when the last search got no answer; a new search clears it.
     */
    @JvmField
    val hasError = ObservableField(false)

    /**
     * Results of the last search; an empty query empties it.
     */
    @JvmField
    val mutableState = MutableLiveData<List<DestinationModel>>()

    /**
     * The recent picks (hotel_history), shown while no search has run.
     */
    @JvmField
    val mutableHistory = MutableLiveData<List<DestinationModel>>()

    /**
     * The search in progress; a new query cancels it.
     */
    var searchJob: Job? = null

    init {
        preferences.hotelHistory?.let { mutableHistory.value = it }
    }
}
