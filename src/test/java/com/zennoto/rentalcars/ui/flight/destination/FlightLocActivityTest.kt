/*
 * Robolectric tests of the flight place picker, run against a local TravelApiServer that serves a
 * stub JSON file. open builds the picker with a from extra naming the leg end it fills.
 * searchAndPick types a query, waits until the adapter holds a matching name and taps the first
 * row. history reads the codes of the stored recent picks. The tests check three things: a pick is
 * returned and saved, the recent list keeps five entries and moves a repeat to the end, and the
 * other end of the leg cannot be picked.
 */
package com.zennoto.rentalcars.ui.flight.destination

import testsupport.waitFor
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flight.FlightTests
import app.flight.TripType
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import servers.TravelApiServer

@RunWith(RobolectricTestRunner::class)
class FlightLocActivityTest {

    private lateinit var server: TravelApiServer

    @Before
    fun startServer() {
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        // start(0) takes any free port. The address it returns is put into the system property the
        // app reads for its API base before the picker is built.
        System.setProperty("rentalcars.api.url", server.start(0))
    }

    @After
    fun stopServer() = server.stop()

    private fun open(end: TripType): FlightLocActivity = Robolectric.buildActivity(FlightLocActivity::class.java,
        Intent(FlightTests.app, FlightLocActivity::class.java).putExtra("from", end.name)).setup().get()

    private fun places(picker: FlightLocActivity) = picker.findViewById<RecyclerView>(R.id.rvLocations)

    /** Types text, waits for the search's answer and taps the first place found. */
    private fun searchAndPick(picker: FlightLocActivity, text: String): String {
        picker.findViewById<EditText>(R.id.etSearch).setText(text)
        // Waits for a name containing the text, ignoring case, rather than for a count, since the
        // list may first show recent picks.
        waitFor("the places found") { picker.adapter.currentList.any { it.name.orEmpty().contains(text, ignoreCase = true) } }
        // Row 0 is taken as the pick. Its title is returned so the caller can check which place it
        // was.
        val row = FlightTests.row(places(picker), 0)
        val title = row.findViewById<TextView>(R.id.titleText).text.toString()
        row.performClick()
        return title
    }

    /**
     * orEmpty turns a missing history into an empty list, so a fresh store gives listOf().
     */
    private fun history() = FlightTests.prefs().flightHistory.orEmpty().map { it.apicode }

    @Test
    fun typedTextIsSearchedAndThePickGoesBack() {
        // SECOND fills the arrival, as the checks on flightData.arrival below confirm.
        val picker = open(TripType.SECOND)

        assertEquals("London Heathrow", searchAndPick(picker, "heathrow"))

        // One tap finishes the picker with RESULT_OK and returns the place as the serializable
        // result extra. It also stores the place as the arrival and adds it to the history.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent.getSerializableExtra("result") as FlightLocModel
        assertEquals("LHR", picked.apicode)
        assertEquals("LHR", FlightTests.prefs().flightData.arrival?.apicode)
        assertEquals(listOf("LHR"), history())
    }

    @Test
    fun recentPicksKeepTheLastFiveWithoutRepeats() {
        // Five places, each built from its code, are stored as JSON under flight_history. commit()
        // writes synchronously, so the picker reads them when it opens.
        val old = listOf("AAA", "BBB", "CCC", "DDD", "EEE").map { FlightLocModel(it, "Place $it", "City $it", it) }
        FlightTests.prefs().prefs.edit().putString("flight_history", Gson().toJson(old)).commit()

        // the recent picks are listed before any search; picking one again moves it to the end
        val first = open(TripType.FIRST)
        assertEquals(5, places(first).adapter!!.itemCount)
        // Row 2 is CCC. Picking it again moves it to the end instead of adding a second copy, so
        // the list stays at five.
        FlightTests.row(places(first), 2).performClick()
        assertEquals(listOf("AAA", "BBB", "DDD", "EEE", "CCC"), history())

        // a sixth place pushes out the oldest
        searchAndPick(open(TripType.FIRST), "paris")
        assertEquals(listOf("BBB", "DDD", "EEE", "CCC", "PAR"), history())
    }

    @Test
    fun theOtherEndOfTheLegCannotBePickedAgain() {
        val lhr = FlightLocModel("LHR", "London Heathrow", "London, United Kingdom", "LHR")
        val prefs = FlightTests.prefs()
        // The departure is set to LHR and the history holds only LHR. Row 0 of the arrival picker
        // is therefore the departure itself.
        prefs.saveFlightData(prefs.flightData.copy(departure = lhr))
        prefs.prefs.edit().putString("flight_history", Gson().toJson(listOf(lhr))).commit()

        val picker = open(TripType.SECOND)
        FlightTests.row(places(picker), 0).performClick()

        // The pick is refused with a toast. The picker stays open and no arrival is stored.
        assertEquals("Departure and arrival cannot be the same", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        assertNull(FlightTests.prefs().flightData.arrival)
    }
}
