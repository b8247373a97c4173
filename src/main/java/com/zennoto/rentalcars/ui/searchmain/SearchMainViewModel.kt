/*
 * Holds the state of the car search results screen and starts its network work. Screens observe
 * the LiveData fields, while loaders that are handed this view model (session starters, search
 * initialise, list and stream loaders, ad loaders, impression sender) run in viewModelScope, or in
 * the IO scope owned here when refreshing the session. Search input comes from PreferenceStore:
 * runSearch reads dates, hours and locations, writes a summary to dateLiveData and starts the
 * initialise loader, creating a session first when none is stored. fetchResults and searchById
 * fetch by search id, fetchAds builds ad queries from the same preferences, and selectTab filters
 * the shown rows. Analytics events report results, no results, ad clicks and impressions, using
 * the retry counters and timestamps kept as public fields.
 */
package com.zennoto.rentalcars.ui.searchmain

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.isPreferenceExpired
import app.helpers.LocalizedStrings
import app.helpers.ResultWrapper
import app.prefs.PreferenceStore
import app.searchmain.CarSearchInitialiseLoader
import app.searchmain.CarSearchListFetcher
import app.searchmain.CarSearchStreamLoader
import app.searchmain.AdsSessionStarter
import app.searchmain.FilterMatcher
import app.searchmain.StartSessionJob
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import loaders.InlineAdsLoader
import app.searchmain.ImpressionSender
import loaders.RefreshSidLoader
import loaders.RetryCountDownTimer
import app.searchmain.SearchSessionStarter
import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.AdLoc
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.FilterModel
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.network.Repository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.CarModel
import org.json.JSONArray
import org.json.JSONObject
import app.logging.AppLogger
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import utils.TimeUtils

/**
 * The application is used for Firebase Analytics and for translating sort keys in buildKeyTabs;
 * every setting a search needs is read from preferences when each method runs, not at
 * construction.
 */
class SearchMainViewModel(
    val application: Application,
    val repository: Repository,
    @JvmField
    val preferences: PreferenceStore
) : ViewModel() {

    /**
     * Loading starts as true, so a startRetryTimer call made before resetState will create the
     * timer.
     */
    val loadingLiveData = MutableLiveData<Boolean>(true)
    val retryLiveData = MutableLiveData<Int>(0)
    val showingLiveData = MutableLiveData<Boolean>(false)
    val noResultLiveData = MutableLiveData<Boolean>()
    val resultsLiveData = MutableLiveData<ResultWrapper<List<CarModel>?>>()
    val keyTabsLiveData = MutableLiveData<Any?>()
    @JvmField
    val errorLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()

    // Expose read-only versions to Activity/Fragment
    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val retryState: LiveData<Int> get() = retryLiveData
    val showingState: LiveData<Boolean> get() = showingLiveData
    val noResultState: LiveData<Boolean> get() = noResultLiveData
    val resultsState: LiveData<ResultWrapper<List<CarModel>?>> get() = resultsLiveData
    val keyTabsState: LiveData<Any?> get() = keyTabsLiveData
    val errorState: LiveData<Any?> get() = errorLiveData
    var sortedKeys: List<String>? = emptyList()

    @JvmField
    var searchCompleted = false

    /**
     * retryCount, errorRetryCount and lastRetryCount are summed into the retry_count parameter of
     * both result events; runSearch resets only retryCount.
     */
    var retryCount = 0
    var lastRetryCount = 0
    var errorRetryCount = 0
    var resultCount = 0
    var attemptCount = 0
    var errorCount = 0
    /** Failed polls of fetchResults while no car is shown; CarListResultCollector retries 5. */
    var failureCount = 0

    val pageLiveData = MutableLiveData<Int>()
    val pageState: LiveData<Int> get() = pageLiveData
    val sidLiveData = MutableLiveData<Any?>()
    val sidState: LiveData<Any?> get() = sidLiveData
    val adsLiveData = MutableLiveData<Any?>()
    val adsState: LiveData<Any?> get() = adsLiveData
    /**
     * Holds the job from the latest refreshSid call, so a new refresh cancels the previous one.
     */
    private var searchJob: Job? = null

    val job = Job()
    /**
     * An IO scope separate from viewModelScope; it ends only through job.cancel() in onCleared.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * maxResults is the value resetState puts in retryLiveData; the other two are passed, as
     * millis and as a Long, to RetryCountDownTimer.
     */
    val maxResults = 480
    val retryIntervalMillis = 12 * 1000
    val maxRetries = 25


    /**
     * Builds an inline-ad query and a purchase-ad query from the stored region, dates, hours and
     * locations, then runs InlineAdsLoader with the ads session id. It returns without loading
     * anything when the region is missing or has ads off, or when a required location is not a
     * city or airport.
     */
    fun fetchAds() {

        val storedRegion = preferences.getRegion()
        var region = storedRegion?.countryCode.orEmpty()

        if (storedRegion == null || storedRegion?.adsAvailability == false) {
            return
        }

        val model = preferences.getDateModel()

        val pickHrs: String? = model?.startTime
        val dropHrs: String? = model?.endTime

        // With no stored date model, or a model with no dates, the ad search runs from tomorrow to
        // the day after.
        var startDate = model?.startDate
        if (model == null || startDate == null) {
            startDate = LocalDate.now().plusDays(1).toString()
        }

        var endDate = model?.endDate
        if (model == null || endDate == null) {
            endDate = LocalDate.now().plusDays(2).toString()
        }

        // A start date of today or earlier is moved to tomorrow
        try {
            val start = LocalDate.parse(startDate, dateFormatter)
            val today = LocalDate.now()
            if (start.isBefore(today) || start.isEqual(today)) {
                startDate = today.plusDays(1).toString()
                endDate = today.plusDays(2).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The ads session id is separate from the search session id; an empty string is passed
        // when none is stored.
        val sid =
            (preferences.getSessionIdAds())?.sid.orEmpty()

        val pickupLocation = preferences.getPickUpLocation()
        val dropoffLocation = preferences.getDropOffLocation()

        // kayakType decides when it is set; only when it is null or empty does loctype decide.
        // Either one must be "city" or "ap". A null pickup location has neither, so it returns.
        if (pickupLocation?.kayakType.isNullOrEmpty()) {
            if (pickupLocation?.loctype.isNullOrEmpty() ||
                !(pickupLocation?.loctype == "city" || pickupLocation?.loctype == "ap")) {
                return
            }
        } else if (pickupLocation?.kayakType == "city" || pickupLocation?.kayakType == "ap") {
            // continue
        } else {
            return
        }
        // The drop-off location is checked the same way only for a different drop-off; otherwise
        // the pickup is reused.
        if (dropOffMode != 0) {

            if (dropoffLocation?.kayakType.isNullOrEmpty()) {
                if (dropoffLocation?.loctype.isNullOrEmpty() ||
                    !(dropoffLocation?.loctype == "city" || dropoffLocation?.loctype == "ap")) {
                    return
                }
            } else if (dropoffLocation?.kayakType == "city" || dropoffLocation?.kayakType == "ap") {
                // continue
            } else {
                return
            }

        }
        val pickupAdLocation = AdLoc(
            id = pickupLocation?.kayakId,
            type = mapLocationType(pickupLocation?.placeType)
        )

        // A same-drop-off trip ends where it starts.
        val dropAdLocation = if (dropOffMode != 0) dropoffLocation else pickupLocation
        val dropoffAdLocation = AdLoc(
            id = dropAdLocation?.kayakId,
            type = mapLocationType(dropAdLocation?.placeType)
        )

        // 12-hour labels become 24-hour values: "12am" gives 0, "7am" gives 7, "12pm" gives 12 and
        // "7pm" gives 19. The match is case-sensitive, and a pickup with no suffix keeps 12.
        var pickHr = 12
        var dropHr = 12
        // Both times share one try, so a pickup label that does not parse also skips the drop-off
        // parse, and both hours stay at 12.
        try {
            if (pickHrs != null && pickHrs.contains("am", false)) {
                val hr =
                    Integer.parseInt(pickHrs.replace("am", ""))
                pickHr = if (hr == 12) 0 else hr
            } else if (pickHrs != null && pickHrs.contains("pm", false)) {
                val min = pickHrs.replace("pm", "")
                val hr = Integer.parseInt(min)
                pickHr = if (hr == 12) hr else hr + 12
            } else {
                pickHr = 12
            }

            if (dropHrs != null && dropHrs.contains("am", false)) {
                val min: String =
                    dropHrs.replace("am", "")
                val hr = Integer.parseInt(min)
                dropHr = if (hr == 12) 0 else hr
            } else if (dropHrs != null && dropHrs.contains("pm", false)) {
                val min = dropHrs.replace("pm", "")
                val hr = Integer.parseInt(min)
                dropHr = if (hr == 12) hr else hr + 12
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The purchase query carries only the pickup side, while the inline query has both
        // locations and both hours.
        val inlineAdQuery = AdInputData(
            startDate = startDate,
            endDate = endDate,
            pickup_location = pickupAdLocation,
            drop_location = dropoffAdLocation,
            start_hour = pickHr,
            end_hour = dropHr
        )
        val purchaseAdQuery = PurchaseAdInputData(
            startDate = startDate,
            endDate = endDate,
            pickupAdLocation,
            pickHr
        )
        // The loader receives this view model, so the work ends when viewModelScope is cancelled.
        viewModelScope.launch {
            InlineAdsLoader(
                this@SearchMainViewModel,
                sid = sid,
                inlineAdQuery = inlineAdQuery,
                purchaseAdQuery = purchaseAdQuery,
                region = region
            ).load()
        }

    }

    /**
     * Removes every pending handler callback, cancels coroutines in scope (such as refreshSid's)
     * and stops the retry timer; viewModelScope is cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        mainHandler.removeCallbacksAndMessages(null)  // Clear handler
        job.cancel()                                   // Cancel coroutines
        countDownTimer?.cancel()                       // Cancel timer
    }


    /**
     * Restores the stored ads list unless the search session is expired; with no session, a
     * created time of 0 is passed to the expiry check.
     */
    init {
        adsLiveData.value =
            if (
                isPreferenceExpired(preferences.getSessionId()?.sidCreatedTime ?: 0L, preferences)
            ) ResultWrapper(emptyList<Any?>())
            else  ResultWrapper(preferences.getAdsList())


    }

    private val firebaseAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)
    val eventAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    val filterLiveData = MutableLiveData<Any?>()
    /**
     * Read by selectTab to drop the rows the chosen filters reject.
     */
    @JvmField
    var filterModel: FilterModel? = null

    val dateLiveData = MutableLiveData<String?>()

    @JvmField
    val timeLiveData = MutableLiveData<String?>()
    @JvmField
    var startHour = 30
    @JvmField
    var endHour = 30

    @JvmField
    val searchIdLiveData = MutableLiveData<Any?>()

    val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Posts to the main thread; onCleared removes all of its callbacks.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 0 is a same drop-off trip: fetchAds reuses the pickup location, runSearch sends no drop-off
     * ids, and the result event type reads "Same Drop-off". Any other value is a different
     * drop-off.
     */
    var dropOffMode = 0
    var countDownTimer: RetryCountDownTimer? = null

    /**
     * Cancels and forgets any running retry timer, so the next startRetryTimer can make a new one,
     * then clears the loading, showing and no-result flags.
     */
    fun resetState() {
        val timer = countDownTimer
        if (timer != null) {
            timer.cancel()
            countDownTimer = null
        }
        retryLiveData.value = maxResults
        loadingLiveData.value = false
        showingLiveData.value = false
        noResultLiveData.value = false
    }

    /**
     * While loading, starts at most one retry timer; when not loading, no timer is started. In
     * both cases the no-result and showing flags are set.
     */
    fun startRetryTimer() {
        if (loadingLiveData.value == true) {
            // An existing timer returns early, so the no-result and showing flags are not set on
            // this call.
            if (countDownTimer != null) {
                return
            }
            val timer = RetryCountDownTimer(this, retryIntervalMillis.toLong(), maxRetries.toLong())
            countDownTimer = timer
            timer.start()
        }
        noResultLiveData.value = true
        showingLiveData.value = true
    }

    /**
     * Logs noresult_found only when the current results list is null or empty, with the error
     * code, the total retries, the pickup name and the region code, or the text "null" when no
     * region is stored.
     */
    fun sendNoResultEvent(errorCode: Int) {
        // For example, retryCount 3, errorRetryCount 1 and lastRetryCount 2 are reported as "6".
        val retryCount =
            this.retryCount + errorRetryCount + lastRetryCount
        AppLogger.log(
            "EVENJT: Total Retry Attempts: retrycount=" + this.retryCount + ", errorRetryCount=" + errorRetryCount + ", lastRetryCount=" + lastRetryCount + ", Total=" + retryCount
        )

        // The wrapper's value is cast to a list, so any other kind of value would throw here.
        val container = resultsState.value as ResultWrapper<*>?
        val result = container?.value
        val list: List<*>? = result as List<*>?

        if (list.isNullOrEmpty()) {
            var bundle = Bundle()
            bundle.putString("error_code", errorCode.toString())
            bundle.putString("retry_count", retryCount.toString())

            var pickLoc = preferences.getPickUpLocation()

            bundle.putString("location", pickLoc?.name)
            val regionValue = preferences.getRegion()?.countryCode ?: "null"

            bundle.putString("region", regionValue)
            eventAnalytics.logEvent("noresult_found", bundle)
        }
    }
    var searchStartMillis = 0L
    var firstResultMillis = 0L
    var fullResultMillis = 0L

    /**
     * Logs result_found with the retry total, the completion flag passed in, three timings and the
     * trip type. Every timing is measured from the millisecond timestamps set on this view model.
     */
    fun sendResultFoundEvent(errorCode: Int, resultCount: String?) {
        val retryCount =
            this.retryCount + errorRetryCount + lastRetryCount
        AppLogger.log(
            "EVENJT: Total Retry Attempts: retrycount=" + this.retryCount + ", errorRetryCount=" + errorRetryCount + ", lastRetryCount=" + lastRetryCount + ", Total=" + retryCount
        )
        val bundle = Bundle()
        bundle.putString("error_code", errorCode.toString())
        bundle.putString("retry_count", retryCount.toString())
        bundle.putString("iscomplete", resultCount)
        //  Search time measurement

        val firstResultDiffSec = if (firstResultMillis > 0) {
            // For example, a search started at 1000 ms with a first result at 4500 ms gives 3.5 s
            // before TimeUtils.toSeconds. A timestamp still at 0 reports 0.
            TimeUtils.toSeconds((firstResultMillis - searchStartMillis).toDouble() / 1000)
        } else 0

        val fullResultDiffSec = if (fullResultMillis > 0) {
            TimeUtils.toSeconds((fullResultMillis - searchStartMillis).toDouble() / 1000)
        } else 0

        // Reports 0 unless the full result came after the first.
        val timeBetweenFirstAndFullSec = if (fullResultMillis > firstResultMillis) {
            TimeUtils.toSeconds((fullResultMillis - firstResultMillis).toDouble() / 1000)
        } else 0

        AppLogger.log(String.format(
            "SearchTime : sendResultFoundEvent -> firstResultDiffSec: %d, fullResultDiffSec: %d, timeBetweenFirstAndFullSec: %d",
            firstResultDiffSec,
            fullResultDiffSec,
            timeBetweenFirstAndFullSec
        ))


        bundle.putString("first_result", firstResultDiffSec.toString())
        bundle.putString("full_result", fullResultDiffSec.toString())
        bundle.putString("time_taken", timeBetweenFirstAndFullSec.toString())  // Only the time from 1st to full result



        var pickLoc = preferences.getPickUpLocation()

        bundle.putString("location", pickLoc?.name)
        val regionValue = preferences.getRegion()?.countryCode ?: "null"

        bundle.putString("region", regionValue)

        // dropOffMode 0 maps to "Same Drop-off"; every other value maps to "Different Drop-off".
        val value =  if (dropOffMode == 0) "Same Drop-off" else "Different Drop-off"
        bundle.putString("type", value)

        eventAnalytics.logEvent("result_found", bundle)
    }

    /**
     * Polls the results of searchId in the current search session, with the stored currency or
     * "USD" and region or "us". carCount is passed on to CarSearchListFetcher.
     */
    fun fetchResults(searchId: String?, carCount: Int) {
        val sid = preferences.getSessionId()?.sid.orEmpty()
        val currency = preferences.getRegion()?.currencyCode ?: "USD"
        val region = preferences.getRegion()?.countryCode ?: "us"

        AppLogger.log("sid =>$searchId")

        viewModelScope.launch {
            CarSearchListFetcher(
                this@SearchMainViewModel,
                searchId,
                sid,
                true,
                true,
                true,
                true,
                carCount,
                currency,
                region
            ).load()
        }
    }

    // Builds one tab per key of the sort map, with the key's positions and a capitalised label
    fun buildKeyTabs(sortTabs: Any?) {
        // Gson turns the sort map into JSON text, which is read back as a JSONObject. An empty map
        // has no names, so the non-null assignment throws, and the catch leaves keyTabsLiveData as
        // it was.
        try {
            val json = Gson().toJson(sortTabs)
            val jsonObject = JSONObject(json)
            val keys: JSONArray = jsonObject.names()
            val tabs = ArrayList<KeyTabModel>()
            for (i in 0 until keys.length()) {
                val key = keys.getString(i)
                AppLogger.log("sortmapkeys = $key")
                // Each key must map to an array of integers; any other value throws, and none of
                // the tabs are published.
                val jsonArray: JSONArray = jsonObject.getJSONArray(key)
                val positions = ArrayList<Int>()
                for (index in 0 until jsonArray.length()) {
                    positions.add(jsonArray.getInt(index))
                }
                // The translated label gets only its first letter upper-cased, so "cheapest"
                // becomes "Cheapest"; an empty translation is kept empty.
                var title = LocalizedStrings.translate(application, key)
                if (title.length > 0) {
                    title = title[0].uppercaseChar() + title.substring(1)
                }
                tabs.add(KeyTabModel(title, positions, key))
            }
            keyTabsLiveData.value = ResultWrapper(tabs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackAdImpression(data: AdsData?) {
        try {
            JSONObject()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val impressionUrl = data?.impressionUrl
        val region = preferences.getRegion()
        // An ad with an impression URL counts once however often its row is bound again.
        if (region != null && impressionUrl != null && sentImpressions.add(impressionUrl)) {
            try {
                // The impression URL is relative and is joined to the region's domain; a null
                // domain leaves the path alone.
                val fullDomainName = region.fullDomainName
                val url = (fullDomainName ?: "") + impressionUrl
                AppLogger.tag("INLINE_ADS").log("IMPRESSION_URL = $url")
                viewModelScope.launch {
                    ImpressionSender(this@SearchMainViewModel, url).send()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setPage(page: Int) {
        pageLiveData.value = page
    }

    /**
     * Impression URLs already sent, kept for the life of this view model.
     */
    private val sentImpressions = HashSet<String>()

    /** The sort tab on screen; its rows are shown through filterLiveData. */
    var shownTab: KeyTabModel? = null

    /**
     * Shows the rows of tab, in its order, keeping only the cars the chosen filters let through.
     */
    fun selectTab(tab: KeyTabModel) {
        shownTab = tab
        // Before any results arrive, the data is null and FilterMatcher gets null rows.
        filterLiveData.value = ResultWrapper(FilterMatcher.rows(tab.positions, resultsLiveData.value?.data, filterModel))
    }

    /**
     * An inline ad was opened: the analytics event, and a session record of the visit to the ad's
     * site (StartSessionJob), its source as for the app's other exits: a push or local launch keeps
     * its label, any other the stored source.
     */
    fun reportAdClick(data: AdsData, position: Int) {
        val bundle = Bundle()
        bundle.putString("page", "result_screen")
        bundle.putString("site", data.site)
        bundle.putString("position", position.toString())
        eventAnalytics.logEvent("ad_click_native", bundle)
        val source = when (val openedFrom = preferences.notifLabel) {
            "push", "local" -> openedFrom
            else -> preferences.organic
        }
        val body = StartSessionBody(
            preferences.sessionUserId,
            "native_ad",
            data.site,
            source,
            "car",
            preferences.region?.countryCode,
            preferences.gclid,
            null,
            null,
            preferences.attribution
        )
        viewModelScope.launch {
            StartSessionJob(body, this@SearchMainViewModel).start()
        }
    }

    /**
     * Gets an ads session (when the region shows ads); the inline ads of the results load in it.
     */
    fun loadAds() {
        viewModelScope.launch {
            AdsSessionStarter(this@SearchMainViewModel).start()
        }
    }

    fun sendAdImpressionEvent(){
        val bundle = Bundle()
        bundle.putString("region", preferences.getRegion()?.countryCode ?:"us")
        bundle.putString("currency", preferences.getRegion()?.currencyCode?: "USD")
        bundle.putString("page", "result_screen")
        bundle.putString("type", "native_ad")
        eventAnalytics.logEvent("ad_impression_native", bundle)
    }

    var pickupLocation: LocationListModel? = null
    var dropLocation: LocationListModel? = null

    /**
     * "ap" and "rail" map to "airport"; "city", "addr", any other value and null all map to
     * "city".
     */
    private fun mapLocationType(loctype: String?): String = when (loctype) {
        "city" -> "city"
        "ap" ,"rail" -> "airport"
        "addr" -> "city"
        else -> "city"

    }

    fun createSession(){
        viewModelScope.launch{
            SearchSessionStarter(this@SearchMainViewModel).start()
        }
    }
    var lastSearchId: String? = null
    var lastShareUrl: String? = null

    /**
     * Only one refresh runs through searchJob: the previous one is cancelled before the next is
     * launched in the IO scope.
     */
    fun refreshSid() {
        try {
            searchJob?.cancel()

            searchJob = scope.launch {
                RefreshSidLoader(this@SearchMainViewModel).load()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun runSearch() {




        var sid = preferences.getSessionId()?.sid.orEmpty()
        // Without a session there is nothing to search in yet: createSession stores one and
        // then runs the search again.
        if (sid.length == 0) {
            createSession()
            return
        }
        // Each new search counts its retries from zero; the error and last retry counters are not
        // reset here.
        retryCount = 0

        val model = preferences.getDateModel()

        var pickHrs: String? = model?.startTime
        var dropHrs: String? = model?.endTime
        val startDate = model?.startDate
        val endDate = model?.endDate
        val pickDate = startDate ?: ""
        val dropDate = endDate ?: ""

        // The weekday and day-month formats follow the device locale, while the hour formats use
        // English, so "am" and "pm" parse on every device.
        var isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var weekdayFormat = SimpleDateFormat("EEE", Locale.getDefault())
        var dayMonthFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        var hourMinuteFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        var hourFormat = SimpleDateFormat("hh a", Locale.ENGLISH)
        var pickHr = 12
        var dropHr = 12

        try {
            // The hour is converted as in fetchAds (7pm gives 19, 12am gives 0), but here the
            // suffix check ignores case.
            if (pickHrs != null && pickHrs.contains("am", true)) {
                var min = pickHrs.replace("am", "")
                var hr = min.toInt()
                pickHr = hr

                if (hr == 12) pickHr = 0
                // The label is rebuilt through the two formats: "7pm" is parsed as "7:00 pm",
                // formatted as "07 PM" and becomes "07PM" once spaces are removed.
                pickHrs = hourFormat.format(hourMinuteFormat.parse("${min}:00 am")).replace(" ", "")
            } else if (pickHrs != null && pickHrs.contains("pm", true)) {
                var min = pickHrs.replace("pm", "")
                var hr = min.toInt()
                pickHr = if (hr != 12) hr + 12 else hr
                pickHrs = hourFormat.format(hourMinuteFormat.parse("${min}:00 pm")).replace(" ", "")
            }

            if (dropHrs != null && dropHrs.contains("am", true)) {
                var min = dropHrs.replace("am", "")
                var hr = min.toInt()
                dropHr = hr
                if (hr == 12) dropHr = 0
                dropHrs = hourFormat.format(hourMinuteFormat.parse("${min}:00 am")).replace(" ", "")
            } else if (dropHrs != null && dropHrs.contains("pm", true)) {
                var min = dropHrs.replace("pm", "")
                var hr = min.toInt()
                dropHr = if (hr != 12) hr + 12 else hr
                dropHrs = hourFormat.format(hourMinuteFormat.parse("${min}:00 pm")).replace(" ", "")
            }



            // A stored "yyyy-MM-dd" date is shown as the short weekday followed by day and short
            // month; an unparsed date keeps its raw text.
            var pickDateTime = pickDate
            if (startDate != null) {
                val left = isoDateFormat.parse(startDate)
                if (left != null) {
                    pickDateTime = weekdayFormat.format(left) + " " + dayMonthFormat.format(left)
                }
            }

            var dropDateTime = ""
            if (endDate != null) dropDateTime = endDate

            if (endDate != null) {
                val left = isoDateFormat.parse(endDate)
                if (left != null) {
                    dropDateTime = weekdayFormat.format(left) + " " + dayMonthFormat.format(left)
                }
            }

            // The summary reads pickup date, pickup hour, a dash, then drop-off date and drop-off
            // hour.
            val dateStr = pickDateTime + ", " + pickHrs + " - " + dropDateTime + ", " + dropHrs
            dateLiveData.value = dateStr

        } catch (e: Exception) {
            // Any parse failure in the hours or dates shows only the raw pickup date.
            e.printStackTrace()
            dateLiveData.value = pickDate
        }


        pickupLocation = preferences.getPickUpLocation()
        dropLocation   = preferences.getDropOffLocation()

        AppLogger.log("pickloc ${pickupLocation}")
        AppLogger.log("droploc ${dropLocation}")

        var pickCtid: String? =null
        var dropCtid: String? =null
        var dropApiCode: String? =null
        var pickApiCode: String? =null
        if(pickupLocation!=null){
            pickCtid =  pickupLocation?.ctid
        }
        // For a same drop-off trip, the drop-off ctid and apicode stay null.
        if (dropOffMode != 0) {
            if(dropLocation!=null){
                dropCtid  = dropLocation?.ctid
            }
        }
        if (dropOffMode != 0) {
            if(dropLocation!=null){
                dropApiCode  = dropLocation?.apicode
            }
        }

        val region = preferences.getRegion()
        val countryCode = region?.countryCode ?: "us"

        if (pickupLocation!=null){
            pickApiCode = pickupLocation?.apicode
        }

        // The initialise loader gets the raw "yyyy-MM-dd" dates and the 24-hour hours, not the
        // display labels.
        viewModelScope.launch{
            CarSearchInitialiseLoader(
                this@SearchMainViewModel,
                dropDate,
                dropHr,
                pickCtid,
                pickDate,
                pickHr,
                sid,
                countryCode,
                dropCtid,
                pickApiCode,
                dropApiCode
            ).load()

        }
    }

    /**
     * Like fetchResults, but it streams the results of searchId through CarSearchStreamLoader and
     * always passes 30 instead of a caller's count.
     */
    fun searchById(searchId: String) {
        var sid =
            preferences.getSessionId()?.sid.orEmpty()
        var currency = preferences.getRegion()?.currencyCode ?:"USD"
        var region = preferences.getRegion()?.countryCode ?:"us"

        AppLogger.log("sid =>$searchId")

        viewModelScope.launch{
            CarSearchStreamLoader(
                this@SearchMainViewModel,
                searchId,
                sid,
                true,
                true,
                true,
                true,
                30,
                currency,
                region
            ).load()

        }
    }


}
