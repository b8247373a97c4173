package com.zennoto.rentalcars.ui.cardetail

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deals.DelayedLoadingReset
import app.deals.SessionFetcher
import app.deals.StartSessionCoroutine
import app.prefs.PreferenceStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.OfferItem
import com.zennoto.rentalcars.dataprovider.ProviderDisplayModel
import com.zennoto.rentalcars.dataprovider.ProviderModel
import com.zennoto.rentalcars.network.Repository
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import kotlinx.coroutines.launch

/**
 * State of the car detail screen: the car and search it shows, its texts and spec items, the deal
 * pages and the tab and navigation clicks that switch between them, and the session the booking
 * requests run in.
 */
class CarDetailViewModel(
    val application: Application,
    val repository: Repository,
    val preferences: PreferenceStore
) : ViewModel() {

    val context: Context
        get() = application

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    var car: CarModel? = null

    var searchId: String? = null

    /**
     * Session retries made so far; SessionResultCollector stops retrying a 429 or 445 at 3.
     */
    var count = 0

    /**
     * True while the session request runs.
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * True while the search the car came from is still running.
     */
    val isLoading = MutableLiveData<Boolean>()

    val tabPosition = MutableLiveData<Int>()

    /**
     * 0 for the pay-now tab, 1 for the other.
     */
    val selectedTab = MutableLiveData<Int>()

    val dateRange = MutableLiveData<String?>()

    val pickupDateTime = MutableLiveData<String?>()

    val dropoffDateTime = MutableLiveData<String?>()

    /** The car's spec chips (passengers, bags, air conditioning, doors). */
    val offerItems = MutableLiveData<List<OfferItem>>()

    val offers: LiveData<List<OfferItem>>
        get() = offerItems

    /**
     * The deal pages of the car; each page is the list of rows bindDeals shows.
     */
    val dealPages = MutableLiveData<List<List<ProviderDisplayModel>>>()

    /** The sites offering the car; the deal rows name them by index. */
    val providers = MutableLiveData<List<ProviderModel>>()

    val navigationClicked = MutableLiveData<Unit>()

    val tabClicked = MutableLiveData<Int>()

    /**
     * Starts by getting a session; the session collector then loads the car's details.
     */
    fun loadData() {
        refreshSession()
    }

    fun refreshSession() {
        viewModelScope.launch {
            SessionFetcher(this@CarDetailViewModel).run()
        }
    }

    /**
     * Called once a session is stored: the car's deals, as its search delivered them, go on
     * screen (providers first, since the pages name them by index). The loading flag clears after
     * a short pause even when no page binds.
     */
    fun loadCarDetails() {
        providers.value = car?.providers.orEmpty()
        dealPages.value = car?.providerDisplays.orEmpty()
        viewModelScope.launch {
            DelayedLoadingReset(this@CarDetailViewModel).run()
        }
    }

    /**
     * A page of deals is on screen, so the deals loader goes away.
     */
    fun onDealsBound() {
        loadingState.value = false
    }

    fun onNavigationClicked() {
        navigationClicked.value = Unit
    }

    fun onTabClicked(tab: Int) {
        selectedTab.value = tab
        tabClicked.value = tab
    }

    /**
     * Reports the booking click to analytics and starts a session record for it, attributed like
     * the other searches: a push or local launch keeps its label, any other the stored source.
     */
    fun onProviderClicked(model: ProviderModel, buttonText: String) {
        analytics.logEvent("provider_click", Bundle().apply {
            putString("provider", model.name)
            putString("button", buttonText)
        })
        val source = when (val openedFrom = preferences.notifLabel) {
            "push", "local" -> openedFrom
            else -> preferences.organic
        }
        val body = StartSessionBody(
            preferences.sessionUserId,
            "deeplink",
            buttonText,
            source,
            "car",
            preferences.region?.countryCode,
            preferences.gclid,
            null,
            null,
            preferences.attribution
        )
        viewModelScope.launch {
            StartSessionCoroutine(body, this@CarDetailViewModel).run()
        }
    }
}
