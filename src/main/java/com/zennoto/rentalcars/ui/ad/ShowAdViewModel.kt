/*
 * Builds ad requests for the rental search from stored preferences and exposes the results to the
 * screen through observable fields and LiveData. The companion's requestAds reads the region, ads
 * session, dates and pickup and drop-off locations from PreferenceStore. It drops out early when
 * any of them is unusable, and switches to the fallback coroutine when there is no session id.
 * Otherwise it turns the dates, locations and am/pm times into an inline query and a purchase
 * query, which AdsFetchCoroutine receives along with the session and country code. trackImpression
 * joins the region's domain to an ad's impression path and hands the result to
 * ImpressionCoroutine, and every coroutine runs on viewModelScope.
 */
package com.zennoto.rentalcars.ui.ad

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdsFetchCoroutine
import app.ads.FallbackAdCoroutine
import app.ads.ImpressionCoroutine
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.AdLoc
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.network.Repository
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger as Logger

class ShowAdViewModel(
    val application: Application,
    val repository: Repository,
    val preferences: PreferenceStore
) : ViewModel() {

    /**
     * Trip mode read by requestAds: 0 makes the drop-off the same as the pickup, and any other
     * value uses the stored drop-off location and validates it.
     */
    val tripType = ObservableField<Int>(0)
    val statusText = ObservableField<String>("")
    val subtitleText = ObservableField<String>("")

    val isAdVisible = ObservableField<Boolean>(true)
    val isErrorShown = ObservableField<Boolean>(false)
    val mutableAds = MutableLiveData<List<AdsData>>()
    /**
     * Same LiveData object as mutableAds, not a read-only copy.
     */
    val ads = mutableAds

    var retryCount = 0
    var lastRequestId = 0

    /**
     * Matches LocalDate.toString output, so the default dates built below parse with it as well.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private val mutableAdInfo = MutableLiveData<AdsData>()
    val adInfo = mutableAdInfo

    val mutableError = MutableLiveData<Boolean>()
    val error = mutableError

    val analytics = FirebaseAnalytics.getInstance(application)
    val job = Job()
    val scope = CoroutineScope(job + Dispatchers.IO)

    companion object {

        // Returns without a request when the region is missing or has ads turned off, when there
        // is no pickup, or when either location's type is not "city" or "ap".
        fun requestAds(viewModel: ShowAdViewModel) {
            val prefs = viewModel.preferences
            val region = prefs.getRegion()
            val countryId = region?.countryCode ?: ""

            val isAdsAvailable = region?.adsAvailability == true

            if (!isAdsAvailable) return

            val sessionId = prefs.getSessionIdAds()?.sid ?: ""

            if (sessionId.isEmpty()) {
                viewModel.loadFallbackAd()
                return
            }

            val dateModel = prefs.getDateModel()

            val startTime = dateModel?.startTime
            val endTime = dateModel?.endTime

            // With no stored dates the trip runs from tomorrow to the day after.
            var startDateStr = dateModel?.startDate ?: LocalDate.now().plusDays(1).toString()
            var endDateStr = dateModel?.endDate ?: LocalDate.now().plusDays(2).toString()

            try {
                val startDate = LocalDate.parse(startDateStr, viewModel.dateFormatter)
                val today = LocalDate.now()

                // A start on or before today moves both dates to tomorrow and the day after, even
                // if the stored end date was later. If parsing throws, the stored strings are sent
                // unchanged.
                if (startDate.isBefore(today) || startDate.isEqual(today)) {
                    startDateStr = today.plusDays(1).toString()
                    try {
                        endDateStr = today.plusDays(2).toString()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val pickup = prefs.getPickUpLocation()
            // A same-drop-off trip (tripType 0) ends where it starts.
            val dropoff = if ((viewModel.tripType.get() ?: 0) != 0) prefs.getDropOffLocation() else pickup

            if (pickup == null) return

            // kayakType decides when it is present. loctype is checked only when kayakType is null
            // or empty, and either must be "city" or "ap".
            if (pickup.kayakType.isNullOrEmpty()) {

                if (pickup.loctype.isNullOrEmpty()) {
                    return
                }

                if (pickup.loctype != "city" && pickup.loctype != "ap") {
                    return
                }

            } else if (pickup.kayakType != "city" && pickup.kayakType != "ap") {
                return
            }

            // The drop-off is checked only when tripType is not 0.
            if ((viewModel.tripType.get() ?: 0) != 0) {
                // A null drop-off reads as null for both types, so it stops the request here.
                if (dropoff?.kayakType.isNullOrEmpty()) {

                    if (dropoff?.loctype.isNullOrEmpty()) {
                        return
                    }

                    if (dropoff?.loctype != "city" && dropoff?.loctype != "ap") {
                        return
                    }

                } else if (dropoff?.kayakType != "city" && dropoff?.kayakType != "ap") {
                    return
                }
            }

            // -------- LOCATION TYPE LOGIC ----------
            val pickupType = toLocationType(pickup.placeType)
            // When tripType is 0, dropoff is the pickup object, so both AdLoc values get the same
            // type and id.
            val dropoffType = toLocationType(dropoff?.placeType)

            val pickupId = pickup.kayakId
            val dropId = dropoff?.kayakId

            val pickupLoc = AdLoc(pickupType, pickupId)
            val dropoffLoc = AdLoc(dropoffType, dropId)

            // Convert "am"/"pm" times to a 24-hour hour, 12 when unknown
            var finalEndTime = 12
            var finalStartTime = 12
            try {
                if (startTime != null) {
                    finalStartTime = when {
                        startTime.contains("am") -> {
                            startTime.replace("am", "").toInt().let { if (it == 12) 0 else it }
                        }

                        startTime.contains("pm") -> {
                            startTime.replace("pm", "").toInt().let { if (it == 12) 12 else it + 12 }
                        }

                        else -> 12
                    }
                }
                if (endTime != null) {
                    finalEndTime = when {
                        endTime.contains("am") -> {
                            endTime.replace("am", "").toInt().let { if (it == 12) 0 else it }
                        }

                        endTime.contains("pm") -> {
                            endTime.replace("pm", "").toInt().let { if (it == 12) 12 else it + 12 }
                        }

                        else -> 12
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            val inlineAdQuery = AdInputData(
                startDate = startDateStr,
                endDate = endDateStr,
                pickup_location = pickupLoc,
                drop_location = dropoffLoc,
                start_hour = finalStartTime,
                end_hour = finalEndTime
            )


            // The purchase query carries only the dates, the pickup location and the start hour.
            val purchaseAdQuery = PurchaseAdInputData(
                startDateStr,
                endDateStr,
                pickupLoc,
                finalStartTime
            )

            // Launched on viewModelScope, so the fetch is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch {

                AdsFetchCoroutine(viewModel, sessionId, inlineAdQuery, purchaseAdQuery, countryId).run()
            }

        }

        // Both "ap" and "rail" map to "airport". Any other value, null included, maps to "city".
        fun toLocationType(type: String?): String = when (type) {
            "ap" -> "airport"
            "rail" -> "airport"
            else -> "city"
        }
    }

    /**
     * Used by requestAds when no ads session id is stored.
     */
    fun loadFallbackAd() {
        viewModelScope.launch {
            FallbackAdCoroutine(this@ShowAdViewModel).run()
        }
    }


    /**
     * Builds an absolute URL by prefixing the region's fullDomainName to the ad's relative
     * impression path.
     */
    fun trackImpression(adsData: AdsData?) {
        // An ad with no impression path sends nothing.
        val adRel = adsData?.impressionUrl ?: return

        Logger.forTag("INLINE_ADS").log("IMPRESSION_URL = $adRel")

        // Without a stored region no impression is sent.
        val region = preferences.getRegion() ?: return

        try {
            // A missing domain leaves the URL as the bare relative path.
            val baseDomain = region.fullDomainName ?: ""
            val url = baseDomain + adRel

            Logger.forTag("INLINE_ADS").log("IMPRESSION_URL = $url")

            viewModelScope.launch {
                ImpressionCoroutine(this@ShowAdViewModel, url).run()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
