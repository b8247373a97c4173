/*
 * Robolectric tests of the hotel search form in the main screen's third tab. store writes a
 * destination, a date range starting five days ahead and guest counts into shared preferences
 * before the tab opens, so the tests can check that the form shows them. The child screens are not
 * run; the tests inject their results with receiveResult. The last test also runs a local
 * UserSessionServer and registers a user over HTTP with post. It then checks that Search opens a
 * link built from the stored choices, logs an analytics event and records a new session for that
 * user.
 */
package com.zennoto.rentalcars.ui.hotels

import testsupport.startFacebookSdk
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.flight.FlightTests
import app.hotels.coroutines.HotelSearchFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.GuestModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.UserSessionServer

@RunWith(RobolectricTestRunner::class)
class HotelFormTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
    private val paris = DestinationModel("France", "Paris", "Paris, France", "Paris,France")
    /**
     * Five days ahead keeps the range in the future. The end date is two days after the start.
     */
    private val start = LocalDate.now().plusDays(5)
    private val end = start.plusDays(2)

    private fun store() {
        prefs.edit()
            .putString("hotel_destination", Gson().toJson(paris))
            .putString("hotel_date_model", "{\"start\":\"$start\",\"end\":\"$end\"}")
            .putString("hotel_guests", Gson().toJson(GuestModel(3, 1, 2)))
            .commit()
    }

    // Past the one-second tap debounce of a just-started clock, and the asset load done.
    private fun openHotelTab() = FlightTests.openTab<HotelSearchFragment>(R.id.page_3, Duration.ofSeconds(2))

    @Test
    fun formShowsTheStoredChoicesAndTakesWhatTheScreensReturn() {
        store()
        val (activity, fragment) = openHotelTab()
        val view = fragment.requireView()
        assertEquals("Paris, France", view.text(R.id.locationText))
        assertEquals(fragment.viewModel.dateText.get(), view.text(R.id.dateText))
        // The form pads the day to two digits, so a start on the 5th shows 05.
        assertTrue(view.text(R.id.dateText).contains(start.dayOfMonth.toString().padStart(2, '0')))
        // GuestModel(3, 1, 2) shows as 3 + 1 = 4 guests and 2 rooms.
        assertEquals("4 Guests, 2 Rooms", view.text(R.id.guestText))

        view.findViewById<View>(R.id.guestText).performClick()
        val guests = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GuestsActivity::class.java.name, guests.intent.component!!.className)
        // The guests screen is not run. Its answer is delivered by hand, under the result extra
        // that screen uses.
        shadowOf(activity).receiveResult(guests.intent, Activity.RESULT_OK, Intent().putExtra("result", GuestModel(1, 0, 1)))
        // Idling lets the form apply the result before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        // GuestModel(1, 0, 1) gives 1 guest and 1 room.
        assertEquals("1 Guests, 1 Rooms", view.text(R.id.guestText))

        view.findViewById<View>(R.id.locationText).performClick()
        val location = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HotelLocActivity::class.java.name, location.intent.component!!.className)
        val rome = DestinationModel("Italy", "Rome", "Rome, Italy", "Rome,Italy")
        // The location screen's answer comes back as a parcelable under data.
        shadowOf(activity).receiveResult(location.intent, Activity.RESULT_OK, Intent().putExtra("data", rome))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Rome, Italy", view.text(R.id.locationText))

        view.findViewById<View>(R.id.dateText).performClick()
        assertEquals(CalendarHotelActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun popularDestinationTappedBecomesTheDestination() {
        val (_, fragment) = openHotelTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.popularList)
        // At least five popular destinations must be loaded once the tab is open.
        assertTrue(list.adapter!!.itemCount >= 5)
        // The list is measured and laid out by hand so that child 0 exists to be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = Gson().fromJson(prefs.getString("hotel_destination", null), DestinationModel::class.java)
        // The location text is built as subtitle, a comma, then title, from whichever destination
        // the tap stored.
        assertEquals("${stored.subtitle}, ${stored.title}", fragment.requireView().text(R.id.locationText))
    }

    @Test
    fun searchOpensThePartnerLinkAndStartsASession() {
        val sessions = UserSessionServer()
        // The app builds its session client once, on the address of the first session server a
        // test started: this one takes that server's port.
        val sessionUrl = sessions.startForApp()
        try {
            // The user id is cut from the JSON reply: the digits that follow "user_id":.
            val userId = post(sessionUrl + "users/add/", "{\"device_id\":\"d1\",\"device_id_type\":\"android_id\"}")
                .substringAfter("\"user_id\":").takeWhile { it.isDigit() }
            store()
            // The id is saved under SESSION_USER_ID before the tab opens.
            prefs.edit().putInt("SESSION_USER_ID", userId.toInt()).commit()
            // What the Facebook SDK's own start-up provider does on a device (Robolectric reads the
            // app's manifest alone, without the libraries' providers).
            startFacebookSdk()
            val (activity, fragment) = openHotelTab()

            fragment.requireView().findViewById<View>(R.id.searchButton).performClick()

            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            // The link carries the user id as enc_cid and a path built from the stored choices:
            // the destination key, start and end dates, 3 adults, 2 rooms and 1 child.
            assertEquals("https://www.kayak.com/in?a=YOUR_AFFILIATE_ID&encoder=27_1&enc_cid=$userId&enc_pid=deeplink" +
                "&url=/hotels/Paris,France/$start/$end/3adults/2rooms/1children", opened.dataString)
            // The exit_click event must appear among the events Robolectric's FirebaseAnalytics
            // recorded.
            assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.name == "exit_click" })
            // Joins every child job of the view model's scope, so the session call Search started
            // has finished before the server is asked again.
            runBlocking { fragment.viewModel.scope.coroutineContext[Job]!!.children.forEach { it.join() } }
            // The app's session was the first: the next one is number 2.
            assertTrue(post(sessionUrl + "users/session/", "{\"user_id\":$userId}").contains("\"user_session_id\":2"))
        } finally {
            // The server is stopped even when an assertion fails.
            sessions.stop()
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Sends the JSON body as a POST and returns the response text. Reading inputStream throws on
     * an error status, which fails the test.
     */
    private fun post(url: String, json: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }
}
