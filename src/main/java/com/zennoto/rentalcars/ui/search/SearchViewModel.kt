/*
 * Holds the car search screen's state: the pickup and drop-off places read from preferences,
 * display strings for the chosen dates and times, and a drop-off mode that switches between same
 * and different drop-off. On construction it writes a default date model into preferences, running
 * from tomorrow to four days from today at 12pm to 1pm. It then formats that model for display
 * and, when a session user id is stored, starts the car and ad session fetchers. launchAdSearch
 * reads the region, ad session id, dates and places from preferences, builds the inline and
 * purchase ad requests, and passes them to fetchNativeAdsCoroutine. Other helpers log search
 * clicks and ad impressions to Firebase and open result links in a custom tab.
 */
package com.zennoto.rentalcars.ui.search

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.AnalyticsLogger
import app.home.ads.adSessionFetcher
import app.home.ads.carSessionFetcher
import app.home.ads.fetchNativeAdsCoroutine
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.AdLoc
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.SelectedDateModel
import com.zennoto.rentalcars.network.Repository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger
import androidx.browser.customtabs.CustomTabsIntent
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * The constructor writes the default dates through PreferencesStore, so any other PreferenceStore
 * implementation throws ClassCastException at construction.
 */
class SearchViewModel(
    val application: Application,
    val repository: Repository,
    val preferences: PreferenceStore,
    private val analyticsLogger: AnalyticsLogger
) : ViewModel(){

    private val _locationLiveData = MutableLiveData<LocationListModel?>()
    /**
     * The public property is the MutableLiveData itself, not a read-only LiveData view, so code
     * outside the class can also set values on it.
     */
    val locationLiveData = _locationLiveData

    private val _searchLiveData = MutableLiveData<Any>()
    val searchLiveData =_searchLiveData

    /**
     * These counters start at zero, and nothing in this class changes them. They live on the view
     * model, so they outlast any single fetch call.
     */
    var adSessionRetries=0
    var carSessionRetries=0
    var inlineRetries=0

    /**
     * FirebaseAnalytics.getInstance returns the app-wide instance, so this field and
     * eventAnalytics point to the same logger.
     */
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    /**
     * Builds one Bundle from the given date model plus the places and region stored in
     * preferences, then logs it as search_button_clicked. A null dateModel leaves all four date
     * and time keys null.
     */
    fun logSearchClick(dateModel: SelectedDateModel?) {
        val bundle = Bundle()

        // Pickup location
        // In same-drop-off mode this key is written again below with the same value. In different
        // mode it stays the pickup name, and "dropoff_location" is added.
        bundle.putString("location", preferences.getPickUpLocation()?.name)

        // Dates
        bundle.putString("date", dateModel?.startDate)
        bundle.putString("dropoff_date", dateModel?.endDate)

        // Times
        bundle.putString("time", dateModel?.startTime)
        bundle.putString("dropoff_time", dateModel?.endTime)

        // Button text from resources
        bundle.putString("text", application.getString(R.string.search_cars))

        // Drop-off location depends on the drop-off mode
        if (dropOffMode.get() == 0) {
            // Same drop-off mode → use pickup location
            bundle.putString("location", preferences.getPickUpLocation()?.name)
        } else {
            // Different drop-off mode → use dropoff location
            bundle.putString("dropoff_location", preferences.getDropOffLocation()?.name)
        }

        // Search type
        bundle.putString(
            "type",
            if (dropOffMode.get() == 0) "Same Drop-off" else "Different Drop-off"
        )

        // Region from prefs
        val region = preferences.getRegion()?.countryCode ?: "null"
        // A missing region is logged as the literal text "null", not as an absent key.
        bundle.putString("region", region)

        // Send to Firebase
        eventAnalytics.logEvent("search_button_clicked", bundle)
    }


    /**
     * Starts adSessionFetcher in viewModelScope, so the fetch is cancelled when the view model is
     * cleared. launchAdSearch calls this when no ad session id is stored.
     */
    fun loadLocations() {
        viewModelScope.launch {
            adSessionFetcher(this@SearchViewModel)

        }
    }

    /**
     * Starts carSessionFetcher in viewModelScope, separately from the ad session fetch.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            carSessionFetcher(this@SearchViewModel)
        }
    }

    /**
     * Null or empty URLs are ignored. The first try pins the custom tab to the Chrome package. If
     * that launch throws, the same intent is tried once more without a package, and a second
     * failure is only printed.
     */
    fun openInChrome(mainUrl: String?) {
        if (mainUrl.isNullOrEmpty()) return

        AppLogger.log("mainurl = $mainUrl")
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()

        try {
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The launch receives the Application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            customTabsIntent.launchUrl(application, Uri.parse(mainUrl))
        } catch (io: Exception) {
            io.printStackTrace()
            // Without Chrome the link opens in the device's own browser.
            try {
                customTabsIntent.intent.setPackage(null)
                customTabsIntent.launchUrl(application, Uri.parse(mainUrl))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs ad_impression_native with region and currency, which default to "us" and "USD", along
     * with the provider from adsData.site and the place names.
     */
    fun logAdImpression(adsData: AdsData) {
        val bundle = Bundle()

        // Region from prefs
        val region = preferences.getRegion()?.countryCode ?: "us"
        bundle.putString("region", region)

        // Currency from prefs (or default to USD if null)
        val currency = preferences.getRegion()?.currencyCode ?: "USD"
        bundle.putString("currency", currency)

        // Static type value
        bundle.putString("type", "pop_up_ad")

        // Provider -> directly from adsData
        bundle.putString("provider", adsData.site)

        // Pickup location -> from the pickup location LiveData
        val locationValue = _pickupLocation.value?.name ?: ""
        // This value comes from the pickup LiveData, which only refreshLocations fills, so it is
        // empty until that runs. In same drop-off mode the block below replaces it with the name
        // from preferences, which may be null, so the LiveData value is only kept in different
        // drop-off mode.
        bundle.putString("location", locationValue)

        if (dropOffMode.get() == 0) {
            // Same drop-off mode → use pickup location
            bundle.putString("location", preferences.getPickUpLocation()?.name)
        } else {
            // Different drop-off mode → use dropoff location
            bundle.putString("dropoff_location", preferences.getDropOffLocation()?.name)
        }

        // Send event
        eventAnalytics.logEvent("ad_impression_native", bundle)
    }


    /**
     * Parses the stored start date in launchAdSearch. LocalDate.toString gives the same yyyy-MM-dd
     * shape, so the fallback dates parse too.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    companion object {
        // Every early return silently skips the ad request. This happens when the region has no
        // ads, when no pickup place is stored, or when a place type is not city or airport. A
        // missing ad session id instead starts the ad session fetcher.
        fun launchAdSearch(viewModel: SearchViewModel) {
            // -------------------------------
            // 1. Get preferences once
            // -------------------------------
            val prefs = viewModel.preferences

            // -------------------------------
            // 2. Region
            // -------------------------------
            val region = prefs.getRegion()
            // A null region also fails the availability check below, so this empty fallback is
            // never sent.
            val adCountryCode = region?.countryCode ?: ""

            // If ads not available → return
            if (region?.adsAvailability != true) return

            // -------------------------------
            // 3. Session ID
            // -------------------------------
            val sessionId = prefs.getSessionIdAds()?.sid ?: ""
            // The ad session fetch is only launched here; this call neither waits for it nor
            // retries itself.
            if (sessionId.isEmpty()) {
                viewModel.loadLocations()
                return
            }

            // -------------------------------
            // 4. Selected dates and times
            // -------------------------------
            val storedDates = prefs.getDateModel()

            val startTime = storedDates?.startTime
            val endTime = storedDates?.endTime
            // Missing dates fall back to today plus one day and today plus two days, as yyyy-MM-dd
            // strings.
            var startDate = storedDates?.startDate ?: LocalDate.now().plusDays(1).toString()
            var endDate = storedDates?.endDate ?: LocalDate.now().plusDays(2).toString()

            // -------------------------------
            // 5. Fix old dates safely
            // -------------------------------
            try {
                val start = LocalDate.parse(startDate, viewModel.dateFormatter)
                val today = LocalDate.now()

                // A start of today or earlier moves both dates to tomorrow and the day after, even
                // when the stored end date was later. An unparsable start leaves both strings as
                // stored and only prints the error.
                if (start.isBefore(today) || start == today) {
                    startDate = today.plusDays(1).toString()
                    endDate = today.plusDays(2).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // -------------------------------
            // 6. Locations
            // -------------------------------
            val pickLoc = prefs.getPickUpLocation()
            // A same-drop-off trip ends where it starts.
            val dropLoc = if ((viewModel.dropOffMode.get() ?: 0) != 0) prefs.getDropOffLocation() else pickLoc

            // Without a pickup place no request is made. The type check that follows prefers
            // kayakType and falls back to loctype only when kayakType is null or empty. A place
            // passes only with "city" or "ap". In different drop-off mode the drop-off must pass
            // the same test, and a null drop-off fails it.
            if (pickLoc == null) return

            // Only city and airport locations are supported
            if ((if (!pickLoc.kayakType.isNullOrEmpty()) pickLoc.kayakType != "city" && pickLoc.kayakType != "ap"
                    else pickLoc.loctype.isNullOrEmpty() || (pickLoc.loctype != "city" && pickLoc.loctype != "ap"))
                || ((viewModel.dropOffMode.get() ?: 0) != 0 &&
                        (if (!dropLoc?.kayakType.isNullOrEmpty()) dropLoc?.kayakType != "city" && dropLoc?.kayakType != "ap"
                        else dropLoc?.loctype.isNullOrEmpty() || (dropLoc?.loctype != "city" && dropLoc?.loctype != "ap")))
            ) return

            // The request type comes from placeType, not from the kayakType or loctype just
            // checked. For example, a place with kayakType "city" and placeType "rail" is sent as
            // "airport".
            val pickLocation = AdLoc(
                toLocationType(pickLoc.placeType),
                pickLoc.kayakId
            )

            // In same drop-off mode dropLoc is the pickup, so both AdLoc values describe one
            // place.
            val dropLocation = AdLoc(
                toLocationType(dropLoc?.placeType),
                dropLoc?.kayakId
            )

            // -------------------------------
            // 7. Time conversion (safe)
            // -------------------------------
            // A failure on the pickup time leaves both hours at noon
            var startTimeInt = 12
            var endTimeInt = 12
            try {
                // Converts to a 24-hour hour: "12am" gives 0, "9am" gives 9, "12pm" gives 12 and
                // "1pm" gives 13. A null value, or one with neither suffix, gives 12. Matching is
                // case-sensitive, so "9AM" has no recognised suffix and becomes 12.
                startTimeInt = startTime
                    ?.takeIf { it.contains("am") }
                    ?.replace("am", "")
                    ?.toInt()
                    ?.let { if (it == 12) 0 else it }
                    ?: startTime
                        ?.takeIf { it.contains("pm") }
                        ?.replace("pm", "")
                        ?.toInt()
                        ?.let { if (it == 12) 12 else it + 12 }
                    ?: 12

                // If only this drop-off conversion throws, the pickup hour already computed is
                // kept and the drop-off hour stays 12.
                endTimeInt = endTime
                    ?.takeIf { it.contains("am") }
                    ?.replace("am", "")
                    ?.toInt()
                    ?.let { if (it == 12) 0 else it }
                    ?: endTime
                        ?.takeIf { it.contains("pm") }
                        ?.replace("pm", "")
                        ?.toInt()
                        ?.let { if (it == 12) 12 else it + 12 }
                    ?: 12
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // -------------------------------
            // 8. Build request
            // -------------------------------
            val inlineAdQuery = AdInputData(
                startDate = startDate,
                endDate = endDate,
                pickup_location = pickLocation,
                drop_location = dropLocation,
                start_hour = startTimeInt,
                end_hour = endTimeInt
            )

            // The purchase request carries only the pickup place and pickup hour, with no drop-off
            // place or end hour.
            val purchaseAdQuery = PurchaseAdInputData(
                startDate = startDate,
                endDate = endDate,
                pickup_location = pickLocation,
                start_hour = startTimeInt
            )

            // -------------------------------
            // 9. Fire coroutine
            // -------------------------------
            viewModel.viewModelScope.launch {
                // Launched in viewModelScope, so clearing the view model cancels the ad fetch.
                fetchNativeAdsCoroutine(
                    viewModel,
                    sessionId,
                    inlineAdQuery,
                    purchaseAdQuery,
                    adCountryCode
                )
            }
        }

        // -------------------------------
        // Helper (safe)
        // -------------------------------
        fun toLocationType(origin: String?): String {
            // Maps place types to the two request types: "rail" and "ap" become "airport", and
            // every other value, null included, becomes "city".
            return when (origin) {
                "rail" -> "airport"
                "ap" -> "airport"
                "city" -> "city"
                "addr" -> "city"
                else -> "city"
            }
        }
    }



    // ---------- Location ----------
    val initialLocation = MutableLiveData<Int>()

    // ---------- LiveData ----------
    private val _adLiveData = MutableLiveData< Any>()
    /**
     * The getter returns the mutable instance, so observers outside the class can also set it.
     */
    val adLiveData:   MutableLiveData< Any> get() = _adLiveData

    val eventAnalytics = FirebaseAnalytics.getInstance(application)

    /**
     * launchAdSearch treats a null mode as 0. The logging methods compare it to 0 directly, so
     * there a null counts as different drop-off.
     */
    val dropOffMode = ObservableField<Int>(0)// 0: same drop-off, otherwise different drop-off
    // ---------- Live Data ----------
    private val _startDisplay = MutableLiveData<String>()
    val startDisplay = _startDisplay

    private val _endDisplay = MutableLiveData<String>()
    val endDisplay = _endDisplay

    private val _startTimeDisplay = MutableLiveData<String>()
    val startTimeText = _startTimeDisplay

    private val _endTimeDisplay = MutableLiveData<String>()
    val endTimeText = _endTimeDisplay


    /**
     * Only refreshLocations fills these from preferences; until then both hold no value.
     */
    private val _pickupLocation = MutableLiveData<LocationListModel?>()
    private val _dropoffLocation = MutableLiveData<LocationListModel?>()
    val pickupLocation: LiveData<LocationListModel?> = _pickupLocation
    val dropoffLocation: LiveData<LocationListModel?> = _dropoffLocation

    // combine start & end dates
    private val _dateRange = MutableLiveData<String>()
    /**
     * Joined from the start and end display strings with " - ".
     */
    val dateRangeText: LiveData<String> get() = _dateRange

    private val job: CompletableJob = Job()
    /**
     * Tied to its own Job rather than to viewModelScope, so work launched here is cancelled only
     * through job.
     */
    val scope: CoroutineScope = CoroutineScope(job + Dispatchers.IO)

    /**
     * Each construction overwrites any stored date model, so a new view model always starts from
     * the defaults.
     */
    init {
        // ---- 1. Save default dates to prefs ----


        val prefs = preferences as PreferencesStore
        val calendar = Calendar.getInstance()

        // tomorrow
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        // Locale.ENGLISH keeps the stored digits in the form that the yyyy-MM-dd parser in
        // launchAdSearch expects.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val startDate = sdf.format(calendar.time)

        // three days after pickup
        calendar.add(Calendar.DAY_OF_YEAR, 3)
        // Adding three more days to tomorrow puts the drop-off date four days from today.
        val endDate = sdf.format(calendar.time)

        // times
        val startTime = "12pm"
        val endTime = "1pm"

        // store into prefs
        val dateModel = SelectedDateModel(startDate, endDate, startTime, endTime)
        val gson = Gson()
        // Writes through the concrete store's SharedPreferences under "date_model". apply updates
        // the in-memory values at once and saves to disk later.
        prefs.prefs.edit().putString("date_model", gson.toJson(dateModel)).apply()

        // ---- 2. Directly format display strings ----
        formatDisplayDates(dateModel)

        // ---- 3. Only fetch network data if needed ----
        if (preferences.getSessionUserId() != -1) {
            // A session user id of -1 skips both fetches. When they run, each launches separately,
            // so neither waits for the other.
            loadInitialData()
            loadLocations()
        }
    }


    /**
     * Turns a date model into the display LiveData values. Each date is shown in "MMM dd" form
     * followed by its time in "hh a" form, and the two are combined into the range text.
     */
    fun formatDisplayDates(dateModel: SelectedDateModel) {

        try {
            val startTime = dateModel.startTime
            val endTime = dateModel.endTime
            val startDate = dateModel.startDate
            val endDate = dateModel.endDate

            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val displayDateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
            // With "hh a", "1" plus " PM" parses and formats back as "01 PM", and "12" plus " PM"
            // as "12 PM".
            val timeFormatter = SimpleDateFormat("hh a", Locale.ENGLISH)

            // Times are only updated when they carry an am/pm suffix
            if (startTime != null && (startTime.contains("am", true) || startTime.contains("pm", true))) {
                val timeString = startTime.replace("am", "").replace("pm", "").trim()
                _startTimeDisplay.value = timeFormatter.format(
                    timeFormatter.parse(timeString + " " + if (startTime.contains("am", true)) "AM" else "PM")
                )
            }

            if (endTime != null && (endTime.contains("am", true) || endTime.contains("pm", true))) {
                val timeString = endTime.replace("am", "").replace("pm", "").trim()
                _endTimeDisplay.value = timeFormatter.format(
                    timeFormatter.parse(timeString + " " + if (endTime.contains("am", true)) "AM" else "PM")
                )
            }

            // A time without an am or pm suffix keeps its previous display value here. If there is
            // none, the date is followed by a comma and an empty time.
            val startTimeDisplay = _startTimeDisplay.value ?: ""
            val endTimeDisplay = _endTimeDisplay.value ?: ""

            // Date -> "MMM dd"
            if (startDate != null) {
                sdf.parse(startDate)?.let { date ->
                    _startDisplay.value = "${displayDateFormat.format(date)}, $startTimeDisplay"
                }
            }

            if (endDate != null) {
                sdf.parse(endDate)?.let { date ->
                    _endDisplay.value = "${displayDateFormat.format(date)}, $endTimeDisplay"
                }
            }

            // An exception above skips this line and keeps the previous range. A null date in the
            // model leaves its side at its earlier value, or shows "null" if it was never set.
            _dateRange.value = "${_startDisplay.value} - ${_endDisplay.value}"

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Copies the stored places into the LiveData that logAdImpression and the screen read, then
     * reformats the stored dates if a date model exists.
     */
    fun refreshLocations() {
        _pickupLocation.value = preferences.getPickUpLocation()
        _dropoffLocation.value = preferences.getDropOffLocation()

        // update date/time if they have been saved
        preferences.getDateModel()?.let { formatDisplayDates(it) }
        AppLogger.log("refreshing location = ${_pickupLocation.value?.name} && ${_dropoffLocation.value?.name}")
    }

    /**
     * Shows the stored places and dates again (AdDialogHandler, when the connection is back).
     */
    fun refresh() {
        // Only reloads the places and dates from preferences; no network call is made.
        refreshLocations()
    }

    /**
     * Asks again for the car session and the ads session, each kept while still fresh.
     */
    fun reload() {
        // Relaunches the car session fetch and then the ad session fetch, each as its own
        // coroutine in viewModelScope.
        loadInitialData()
        loadLocations()
    }




}
