/*
 * Carries out the hotel search screen's actions by mode. Mode 0 takes a ScreenEvent: guests,
 * calendar and location open their screens through the fragment's result launchers. Search checks
 * the stored destination, dates and guests, builds a deeplink URL and hands it to a mode 1
 * instance. Mode 1 opens the URL and records analytics and a new session, and any other mode shows
 * its string argument as a short toast. Each of the four events sets the fragment's
 * launchingActivity first, which its onPause reads.
 */
package app.hotels.coroutines

import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import app.helpers.ScreenEvent
import app.helpers.logExitClick
import app.helpers.openInChrome
import app.logging.AppLogger
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity
import com.zennoto.rentalcars.ui.hotels.GuestsActivity
import com.zennoto.rentalcars.ui.hotels.HotelLocActivity
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.launch

class HotelNavigationHandler(private val fragment: HotelSearchFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = when (mode) {
        0 -> when (p1 as ScreenEvent?) {
            ScreenEvent.GUESTS -> {
                fragment.launchingActivity = true
                val intent = Intent(fragment.requireActivity(), GuestsActivity::class.java)
                fragment.guestsLauncher.launch(intent) // Launch with result
            }

            ScreenEvent.SEARCH -> {
                fragment.launchingActivity = true
                val viewModel = fragment.viewModel
                val context = fragment.requireContext()
                val onUrl = HotelNavigationHandler(fragment, 1)
                val onError = HotelNavigationHandler(fragment, 2)
                val preferences = viewModel.preferences as PreferencesStore
                val destination = preferences.hotelDestination
                // Checks run in order and stop at the first gap: no destination, then empty date
                // text, then empty guest text. Each gap is shown as a toast through the mode 2
                // handler.
                if (destination == null) {
                    onError(context.getString(R.string.select_a_destination))
                } else if (viewModel.dateText.get().isNullOrEmpty()) {
                    onError(context.getString(R.string.please_select_dates))
                } else if (viewModel.guestText.get().isNullOrEmpty()) {
                    onError(context.getString(R.string.please_select_guests))
                } else {
                    val dates = preferences.hotelDateModel
                    val guests = preferences.hotelGuests
                    val start = dates.start
                    val end = dates.end
                    guests.totalGuest
                    val fullDomainName = preferences.region?.fullDomainName ?: "http://www.kayak.com/"
                    val baseUrl = fullDomainName.replace("http://", "https://")
                    // A session user id of -1 is replaced by a fixed fallback value; any other id
                    // is sent as its decimal text, so 42 is sent as "42".
                    val cid = if (preferences.sessionUserId == -1) "fallback_m4ac" else preferences.sessionUserId.toString()

                    // Deeplink into the partner's hotel search results
                    val builder = StringBuilder()
                    // The path holds the entity key, start and end, then the counts with unit
                    // words. For key K with two adults, one room and no children, it ends in
                    // /hotels/K/<start>/<end>/2adults/1rooms/0children.
                    builder.append(baseUrl)
                    builder.append("in?a=YOUR_AFFILIATE_ID&encoder=27_1&enc_cid=")
                    builder.append(cid)
                    builder.append("&enc_pid=deeplink&url=/hotels/")
                    builder.append(destination.strippedEntityKey)
                    builder.append("/")
                    builder.append(start)
                    builder.append("/")
                    builder.append(end)
                    builder.append("/")
                    builder.append(guests.adults)
                    builder.append("adults/")
                    builder.append(guests.rooms)
                    builder.append("rooms/")
                    builder.append(guests.children)
                    builder.append("children")
                    AppLogger.log("Searching for Hotels with URL = $builder")
                    onUrl(builder.toString())
                }
            }


            ScreenEvent.CALENDAR -> {
                fragment.launchingActivity = true
                val intent = Intent(fragment.requireActivity(), CalendarHotelActivity::class.java)
                fragment.calendarLauncher.launch(intent) // Launch with result
            }


            ScreenEvent.LOCATION -> {
                fragment.launchingActivity = true
                val intent = Intent(fragment.requireActivity(), HotelLocActivity::class.java)
                fragment.locationLauncher.launch(intent) // Launch with result
            }

            else -> {}
        }

        1 -> onSearchUrl(p1 as String)
        else -> {
            Toast.makeText(fragment.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs only after a valid search: the URL opens first, then the exit click and a search event
     * are logged, then a session start is sent.
     */
    private fun onSearchUrl(url: String) {
        fragment.requireContext().openInChrome(url)

        fragment.logExitClick(
            fragment.firebaseAnalytics,
            bundleOf(
                "type" to "hotel_button",
                "screen_name" to "hotel_screen"
            )
        )

        AppEventsLogger.newLogger(fragment.viewModel.application).logEvent("fb_mobile_search")


        fragment.viewModel.apply {
            val preferences = fragment.preferences as PreferencesStore
            val userId = preferences.sessionUserId
            val openedFrom = preferences.notifLabel
            // The source comes from the notification label when it is "push" or "local"; any other
            // label, including none, falls back to the stored organic value.
            val source = when (openedFrom) {
                "push" -> "push"
                "local" -> "local"
                else -> preferences.organic
            }
            val region = preferences.region
            val countryCode = region?.countryCode
            val gclid = preferences.gclid
            val attribution = preferences.attribution

            val startSessionBody = StartSessionBody(
                userId,
                "deeplink",
                null,
                source,
                "hotel",
                countryCode,
                gclid,
                null,
                null,
                attribution
            )

            // startSessionCoroutine runs in the view model's scope, so opening the URL and the
            // logging above do not wait for it.
            scope.launch {
                startSessionCoroutine(startSessionBody, this@apply)
            }
        }

    }
}
