/*
 * Handles clicks on the buttons of the ad dialogs, with the action given at construction choosing
 * the branch. Every branch sets the fragment's launchingDestination flag and dismisses the dialog.
 * Action 1 first builds a partner search URL from the stored pickup, drop-off, dates, times and
 * user id. It then logs two analytics events and starts a session asynchronously. Finally it opens
 * the URL through the view model and dismisses.
 */
package app.home.ads

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.helpers.convertTo24Hour
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch
import app.logging.AppLogger

/**
 * One instance is bound to one dialog and one action, so a dialog can carry several listeners that
 * differ only by action.
 */
class AdDialogClickListener(
    private val fragment: SearchFragment,
    private val dialog: AlertDialog,
    private val action: Int // 1 = open AutoRental, any other value = dismiss
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Dismiss
                fragment.launchingDestination = true
                dialog.dismiss()
            }
            1 -> { // Open AutoRental
                fragment.launchingDestination = true
                val preferences = fragment.preferences as PreferencesStore
                // With no stored pickup the search uses a fixed airport code, and a missing
                // drop-off falls back to the pickup, so the search returns to the same place.
                val city = preferences.pickUpLocation?.ap ?: "JFK"
                val dest = preferences.dropOffLocation?.ap ?: city
                val sdate = preferences.dateModel?.startDate
                val edate = preferences.dateModel?.endDate
                // Times go through convertTo24Hour, while the start and end dates are inserted
                // into the URL exactly as stored.
                val stime = convertTo24Hour(preferences.dateModel?.startTime)
                val etime = convertTo24Hour(preferences.dateModel?.endTime)

                // A sessionUserId of -1 means no session user and sends a fixed text instead; for
                // example, id 42 gives tpm=42.
                val tpm = if (preferences.sessionUserId != -1) preferences.sessionUserId.toString() else "fallback_m4ac"

                val countrycode = preferences.region?.countryCode
                val lang = preferences.preferredLanguage
                val curr = preferences.region?.currencyCode
                // The query string is built by plain concatenation in a fixed parameter order, and
                // most parameters carry constant values.
                val url = "https://www.autorentals.com/cars/search?cid=98001" +
                "&location=" +city+
                "&pickupLocation=" +city+
                "&dropoffLocation=" +dest+
                "&oneway=no" +
                "&pickupDate=" +sdate+
                "&pickupTime=" +stime+
                "&dropoffDate=" +edate+
                "&dropoffTime=" +etime+
                "&irs=" +"1"+
                "&tpm=" + tpm+
                "&view" +
                "&carGroup" +
                "&ar_search_source=2" +
                "&pst=A" +
                "&pstid=452" +
                "&dst=" +
                "&dstid=" +
                "&show_partner_logo=0"

                AppLogger.log("**EXTERNAL_POPUP_AD_URL: $url")

                val searchViewModel = fragment.searchViewModel
                // Analytics and session fields read the view model's preferences, while the URL
                // above read the fragment's; both casts throw ClassCastException if the object is
                // not a PreferencesStore.
                val viewModelPreferences = searchViewModel.preferences as PreferencesStore

                // This country code defaults to "us". It feeds both the event "region" and the
                // session "country_code" field.
                val countryCode = viewModelPreferences.region?.countryCode ?: "us"
                val eventParams = Bundle().apply {
                    putString("text", "View deal")
                    putString("region", countryCode)
                    putString("currency", viewModelPreferences.region?.currencyCode ?: "USD")
                    putString("page", "home_screen")
                    putString("type", "pop_up_ad")
                    putString("provider", "AutoRental")
                    putString("location", searchViewModel.pickupLocation.value?.name ?: "")
                    // location is first set from the live pickup value; in drop-off mode 0 it is
                    // overwritten with the stored pickup name, otherwise it stays and
                    // dropoff_location is added.
                    if (searchViewModel.dropOffMode.get() == 0) {
                        putString("location", viewModelPreferences.pickUpLocation?.name)
                    }else{
                        putString("dropoff_location", viewModelPreferences.dropOffLocation?.name)

                    }


                }

                searchViewModel.eventAnalytics.logEvent("ad_click_native", eventParams)


                // A second analytics logger records the exit click with only its type and screen
                // name.
                searchViewModel.analytics.logEvent("exit_click", bundleOf(
                    "type" to  "pop_up_ad",
                    "screen_name" to "home_screen"
                ))

                // Define the session start parameters
                val sessionStartParams = StartSessionBody(
                    user_id = viewModelPreferences.sessionUserId,
                    type = "deeplink",
                    tag = "AutoRental",
                    route = when (viewModelPreferences.notifLabel) {
                        "push" -> "push"
                        "local" -> "local"
                        else -> viewModelPreferences.organic
                    },

                    vertical = "car",
                    country_code = countryCode,

                    gclid = viewModelPreferences.gclid,
                    attribution= viewModelPreferences.attribution
                )

                // Launch the session start coroutine in a coroutine scope
                searchViewModel.scope.launch {
                    // The session body above routes the notification labels push and local as
                    // themselves and any other label to the organic value; the request runs in
                    // searchViewModel.scope, so the steps below do not wait for it.
                    startSessionCoroutine(sessionStartParams, searchViewModel)
                }


                // The browser opens and the dialog closes right after the session launch, whether
                // or not the session call has finished.
                searchViewModel.openInChrome(url)
                dialog.dismiss()
            }
            else -> { // Dismiss
                // Any action other than 0 and 1, such as the 2 given to the external ad's close
                // button, only dismisses, the same as action 0.
                fragment.launchingDestination = true
                dialog.dismiss()
            }
        }

    }
}
