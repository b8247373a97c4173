/*
 * Robolectric tests of the hotel destination picker against a local TravelApiServer that serves a
 * stub file. The server's address goes into the rentalcars.api.url property before each test, and
 * the server is stopped after it. A search is typed into the input and awaited by polling. A pick
 * must be stored as the destination and as the only history entry, and returned as a parcelable
 * result. Stored recent picks show in their own section until cleared. A search against a stopped
 * server must show the failure text.
 */
package com.zennoto.rentalcars.ui.hotels

import testsupport.waitFor
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.DestinationModel
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.TravelApiServer

@RunWith(RobolectricTestRunner::class)
class HotelLocActivityTest {

    /**
     * JUnit builds a new test object for each test, so each test gets a fresh server.
     */
    private val server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)

    @Before
    fun start() {
        // start(0) takes any free port and returns the address the app reads.
        System.setProperty("rentalcars.api.url", server.start(0))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun searchAndPickStoresTheDestinationAndReturnsIt() {
        val activity = Robolectric.buildActivity(HotelLocActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchInput).setText("paris")
        val results = activity.findViewById<RecyclerView>(R.id.resultsList)
        // Polls every 400 ms until the list has laid out at least one row.
        waitFor("the results", step = Duration.ofMillis(400)) { results.childCount > 0 }
        // The first destination is captured as Gson JSON before the tap. Stored, history and
        // returned values are then compared as the same JSON text.
        val picked = Gson().toJson((results.adapter as app.hotels.coroutines.DestinationAdapter).destinations[0])
        // Past the one-second tap debounce of a just-started clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        results.getChildAt(0).performClick()

        // The pick is stored under hotel_destination as that same JSON.
        assertEquals(picked, prefs.getString("hotel_destination", null))
        // The history is read back as an array, and single() fails unless it holds exactly one
        // entry.
        val history = Gson().fromJson(prefs.getString("hotel_history", null), Array<DestinationModel>::class.java)
        assertEquals(picked, Gson().toJson(history.single()))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val returned = shadowOf(activity).resultIntent.getParcelableExtra<DestinationModel>("data")
        assertEquals(picked, Gson().toJson(returned))
    }

    @Test
    fun recentPicksShowUntilCleared() {
        val recent = listOf(DestinationModel("France", "Paris", "Paris, France", "Paris,France"))
        prefs.edit().putString("hotel_history", Gson().toJson(recent)).commit()
        val activity = Robolectric.buildActivity(HotelLocActivity::class.java).setup().get()
        // Two seconds of main-looper time lets the recent picks load and the section show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val section = activity.findViewById<View>(R.id.recentSection)
        assertEquals(View.VISIBLE, section.visibility)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recentList).adapter!!.itemCount)

        activity.findViewById<View>(R.id.clearButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Clearing removes the hotel_history key entirely and hides the section.
        assertNull(prefs.getString("hotel_history", null))
        assertEquals(View.GONE, section.visibility)
    }

    /** A search that gets no answer sets the error flag (HotelLocCollector) and says so. */
    @Test
    fun failedSearchIsShown() {
        // A second server is started only to get an address and is stopped at once, so searches
        // sent there get no answer. Its address replaces the one set in start.
        val gone = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        System.setProperty("rentalcars.api.url", gone.start(0))
        gone.stop()
        val activity = Robolectric.buildActivity(HotelLocActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchInput).setText("paris")
        val status = activity.findViewById<TextView>(R.id.statusText)
        // Polls every 400 ms until the status text becomes visible.
        waitFor("the error", step = Duration.ofMillis(400)) { status.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.search_failed), status.text.toString())
        // The view model's hasError flag must be true; the !! fails the test if it was never set.
        assertTrue(activity.viewModel.value.hasError.get()!!)
    }
}
