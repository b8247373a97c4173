/*
 * Shown when an ad reminder notification is opened. It reads the NotificationData passed as
 * "data", logs a local_notification event with the current and trigger times, loads ads with
 * LoadAdsCoroutine and lists them through AdsAdapter. trackAdClick logs the click for a given ad,
 * starts a user session in the background and opens the ad's deep link in a browser tab. Opening
 * the link sets returnedFromBrowser, so the next onResume leaves for MainActivity4. The first
 * non-empty ad list logs a single ad_impression_native event.
 */
package com.zennoto.rentalcars.ui.ad

import app.ads.AdsAdapter
import app.ads.AdClickHandler
import app.ads.BaseInjectActivity
import app.ads.ChangeObserver
import app.ads.LoadAdsCoroutine
import app.ads.StartSessionJob
import android.content.Intent
import app.helpers.openInChrome
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.dataprovider.NotificationType
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityShowAdBinding
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import timber.log.Timber

@AndroidEntryPoint
class ShowAdActivity : BaseInjectActivity(0) {

    private var binding: ActivityShowAdBinding? = null

    val viewModel: ShowAdViewModel by viewModels()
    /**
     * Built on first use inside onCreate, after super.onCreate, rather than when the activity is
     * constructed.
     */
    private val adapter by lazy { AdsAdapter(viewModel, preferences, AdClickHandler(this)) }

    @Inject
    lateinit var preferences: PreferenceStore

    /**
     * Times use the clock of the value's own offset. For example, a trigger time of 09:30:00+07:00
     * is logged as "09:30:00" whatever the device zone.
     */
    private val timeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("HH:mm:ss")
    private val isoDateTimeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // Thuộc tính để kiểm tra xem liệu người dùng đang quay lại từ trình duyệt không
    var returnedFromBrowser = false

    /**
     * Filled from the intent in onCreate and required there.
     */
    var notificationData: NotificationData? = null

    /**
     * Serves only as a once-only flag: the ads observer adds one entry right after logging the
     * impression.
     */
    private val seenItems = HashSet<Any>()


    /**
     * Sets returnedFromBrowser before launching, so the next onResume leaves this screen; the
     * Custom Tab opens in Chrome, or in the device's own browser without it.
     */
    fun openUrlInChrome(url: String) {
        // Set the flag to indicate that we've initiated the browser intent
        returnedFromBrowser = true

        openInChrome(url)
    }

    /**
     * Falls back to "us" and "USD" when no region is stored.
     */
    fun logImpression() {
        val bundle = Bundle()
        bundle.putString(
            "region",
            preferences.region?.countryCode ?: "us"
        )
        bundle.putString(
            "currency",
            preferences.region?.currencyCode ?: "USD"
        )
        bundle.putString("page", "local_ads_screen")
        bundle.putString("type", "native_ad")

        viewModel.analytics.logEvent("ad_impression_native", bundle)
    }

    /**
     * System back and the return from the browser both end here. The main screen is started and
     * this one is finished, so the ad screen is not left behind.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val intent = Intent(this, MainActivity4::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue3)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_ad)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)

        // CarRentalBase resets this label to "normal" on each process start.
        preferences.saveNotifLabel("local")

        // The launching intent must carry a NotificationData under "data", because this cast is
        // non-null.
        notificationData = intent.getSerializableExtra("data") as NotificationData

        val systemZone = ZoneId.systemDefault()
        val time = notificationData?.triggerTime?.toLocalTime()?.format(timeFormatter)
        val date =
            notificationData?.triggerTime?.atZoneSameInstant(ZoneOffset.UTC)?.format(isoDateTimeFormatter)
        // The trigger date keeps the trigger time's own offset, while todayText below uses the
        // device zone.
        val triggerDate = notificationData?.triggerTime?.format(dateFormatter)

        val nowTime = OffsetDateTime.now(systemZone)?.toLocalTime()?.format(timeFormatter)
        val nowUtc = OffsetDateTime.now(ZoneOffset.UTC).format(isoDateTimeFormatter)
        val todayText = OffsetDateTime.now(systemZone).format(dateFormatter)

        // AUTORENTALS_AD maps to "Auto Rentals" and every other type to the other provider label.
        val type =
            if (notificationData?.type == NotificationType.AUTORENTALS_AD) "Auto Rentals" else "KAYAK"

        val bundle = Bundle()
        bundle.putString("type", "ad")
        bundle.putString("date", todayText)
        bundle.putString("time", nowTime.toString())
        bundle.putString("trigger_date", triggerDate.toString())
        // toString turns a missing trigger time into the text "null" instead of leaving the key
        // out.
        bundle.putString("trigger_time", time.toString())
        bundle.putString("timezone", systemZone.id)
        bundle.putString("provider", type)
        viewModel.analytics.logEvent("local_notification", bundle)

        // Coroutine region - start
        val scope = lifecycle.coroutineScope

        // Runs on the activity's lifecycle scope, so loading is cancelled when the activity is
        // destroyed.
        scope.launch { LoadAdsCoroutine(this@ShowAdActivity).run() }

        // Coroutine region - end

        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            it.setAdapter(adapter)
        }

        viewModel.adInfo.observe(this, ChangeObserver { })

        viewModel.ads.observe(this, ChangeObserver { ads ->
            adapter.setCurrentList(ads as List<AdsData>)
            // The screen's impression is logged once, with the first list that has ads.
            if (seenItems.isEmpty() && ads.isNotEmpty()) {
                seenItems.add(0)
                logImpression()
            }
        })

        viewModel.error.observe(this, ChangeObserver { })
    }

    /**
     * The check runs before super.onResume, so coming back from the browser tab goes straight to
     * MainActivity4 instead of showing this screen again.
     */
    override fun onResume() {
        if (returnedFromBrowser) {
            // Perform an action when the user returns to the "ShowAdActivity"
            onBackPressed()
        }
        super.onResume()
    }

    companion object {

        /**
         * Every ad field is read through ?., so a null ad gives null text, provider and deep link
         * rather than an exception.
         */
        @JvmStatic fun trackAdClick(activity: ShowAdActivity, ad: AdsData?) {
            val viewModel = activity.viewModel

            val preferences = viewModel.preferences

            val countryCode = preferences.region?.countryCode ?: "us"
            // Log Event
            val bundle = Bundle()
            bundle.putString("text", ad?.bookingButtonText)
            bundle.putString("region", countryCode)
            bundle.putString(
                "currency",
                preferences.region?.currencyCode ?: "USD"
            )
            bundle.putString("type", "ln_list_ad")
            bundle.putString("provider", ad?.site)
            bundle.putString("location", preferences.pickUpLocation?.name ?: "")
            // With tripType 0, "location" is rewritten with the pick-up name, which replaces the
            // "" fallback with null when none is stored. Any other value, null included, adds
            // dropoff_location. For example, tripType 1 with pick-up A and drop-off B logs
            // location A and dropoff_location B.
            val mode: Int? = viewModel.tripType.get()
            if (mode != 0) {
                val toText = preferences.dropOffLocation?.name
                bundle.putString("dropoff_location", toText)
            } else {
                val fromText = preferences.pickUpLocation?.name
                bundle.putString("location", fromText)
            }
            viewModel.analytics.logEvent("ad_click_native", bundle)

            val startSessionBody = StartSessionBody(
                user_id = preferences.getSessionUserId(),
                type = "ads",
                tag = ad?.site,
                route = "local",
                vertical = "car",
                country_code = countryCode,
                gclid = preferences.getGclid(),
                attribution = preferences.getAttribution()
            )
            // The session starts on the view model's scope, and the URL opens without waiting for
            // it.
            viewModel.scope.launch {
                StartSessionJob(startSessionBody, viewModel).run()
            }

            val baseUrl: String = (activity.preferences.region?.fullDomainName
                ?: "http://www.kayak.com/").replace("http://", "https://")
            Timber.d("baseurl = $baseUrl")

            // Plain concatenation, so a null deep link appends the text "null".
            val mainUrl = baseUrl + ad?.deepLink
            Timber.d("mainurl = $mainUrl")

            // This also sets returnedFromBrowser, which makes the next onResume leave the screen.
            activity.openUrlInChrome(mainUrl)
        }

    }

}
