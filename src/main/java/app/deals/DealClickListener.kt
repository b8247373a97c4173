package app.deals

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.home.ads.SearchFragment
import app.home.ads.startSessionCoroutine
import app.logging.AppLogger
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import kotlinx.coroutines.launch

/**
 * The deal button of the pop-up native ad on the car search tab (AdDialogHandler kind 1, which
 * passes kind 3): logs the ad click, reports a session start, opens the ad's deep link on the
 * region's domain in a Custom Tab and closes the dialog.
 */
class DealClickListener(
    private val fragment: SearchFragment,
    private val ad: AdsData,
    private val dialog: AlertDialog,
    @Suppress("unused") private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.launchingDestination = true
        val s = fragment.searchViewModel
        val preferences = s.preferences as PreferencesStore

        val countryCode = preferences.region?.countryCode ?: "us"
        val eventParams = Bundle().apply {
            putString("text", ad.bookingButtonText)
            putString("region", countryCode)
            putString("currency", preferences.region?.currencyCode ?: "USD")
            putString("page", "home_screen")
            putString("type", "pop_up_ad")
            putString("provider", ad.site)
            putString("location", preferences.pickUpLocation?.name)
            if (s.dropOffMode.get() != 0) {
                putString("dropoff_location", preferences.dropOffLocation?.name)
            }
        }
        s.eventAnalytics.logEvent("ad_click_native", eventParams)
        s.analytics.logEvent("exit_click", bundleOf(
            "type" to "pop_up_ad",
            "screen_name" to "home_screen"
        ))

        val sessionStartParams = StartSessionBody(
            user_id = preferences.sessionUserId,
            type = "deeplink",
            tag = ad.site,
            route = when (preferences.notifLabel) {
                "push" -> "push"
                "local" -> "local"
                else -> preferences.organic
            },
            vertical = "car",
            country_code = countryCode,
            gclid = preferences.gclid,
            attribution = preferences.attribution
        )
        s.scope.launch {
            startSessionCoroutine(sessionStartParams, s)
        }

        // The deep link is a path on the region's domain (without a stored region the default
        // one, http upgraded to https), as on ShowAdActivity
        val link = ad.deepLink ?: ""
        val url = (preferences.region?.fullDomainName ?: "http://www.kayak.com/").replace("http://", "https://") + link
        AppLogger.log("**POPUP_AD_URL: $url")
        s.openInChrome(url)
        dialog.dismiss()
    }
}
