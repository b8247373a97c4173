/*
 * Robolectric tests of the flight form tab opened with FlightTests.openTab. Each test seeds the
 * stored preferences (the saved flight and the picker's flight_history), clicks the form's views,
 * and where a place is needed goes through FlightLocActivity with FlightTests.runForResult,
 * tapping a picker row so that its result comes back to the form. The checks read both the text on
 * screen and the legs in the form view model's searchEvents, so the display and the data must
 * agree.
 */
package app.flight

import testsupport.waitFor
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.ui.flight.destination.FlightLocActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlightFormTest {

    private val jfk = FlightLocModel("JFK", "New York JFK", "New York, United States", "JFK")
    private val lax = FlightLocModel("LAX", "Los Angeles LAX", "Los Angeles, United States", "LAX")
    private val lhr = FlightLocModel("LHR", "London Heathrow", "London, United Kingdom", "LHR")

    @Test
    fun aDeparturePickedInThePickerShowsInTheForm() {
        // The picker lists flight_history as its recent places, so row 0 of the picker is lhr.
        FlightTests.prefs().prefs.edit().putString("flight_history", Gson().toJson(listOf(lhr))).commit()
        val (main, form) = FlightTests.openTab<FlightFragment>()
        val view = form.requireView()
        assertTrue(view.findViewById<TextView>(R.id.tvWish).text.isNotEmpty())

        view.findViewById<View>(R.id.departureText).performClick()
        // A departure tap must open the picker with "from" set to FIRST, the TripType a departure
        // row hands to its listener.
        FlightTests.runForResult(main, FlightLocActivity::class.java) { picker ->
            assertEquals("FIRST", picker.intent.getStringExtra("from"))
            FlightTests.row(picker.findViewById(R.id.rvLocations), 0).performClick()
        }

        // A picked end is shown as its location name followed by its airport code in brackets.
        assertEquals("London, United Kingdom (LHR)", view.findViewById<TextView>(R.id.departureText).text.toString())
        // single() also checks that the trip still holds exactly one leg.
        assertEquals(lhr, form.viewModel.searchEvents.value!!.single().departure)
    }

    @Test
    fun aMultiCityTripTakesSixLegsAtMostAndDropsOne() {
        val start = LocalDate.now().plusDays(10)
        FlightTests.prefs().saveFlightData(FlightModel(jfk, lax, SelectedFlightDateModel(start, start.plusDays(7))))
        val (_, form) = FlightTests.openTab<FlightFragment>()
        val view = form.requireView()
        val addFlight = view.findViewById<View>(R.id.addFlight)
        val legs = view.findViewById<RecyclerView>(R.id.rvFlights)
        // The add button stays hidden until the multi-city type is chosen.
        assertEquals(View.GONE, addFlight.visibility)

        view.findViewById<View>(R.id.rbMultiCity).performClick()
        // One saved leg plus six clicks would give seven legs, so a count of 6 proves the cap.
        // idle() runs the work posted to the main looper so the adapter holds the new list.
        repeat(6) { addFlight.performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(6, legs.adapter!!.itemCount)
        val added = form.viewModel.searchEvents.value!![1]
        // The first added leg departs from the saved leg's arrival, has no arrival yet, and runs
        // from the day after the saved start to the day after that.
        assertEquals(FlightModel(lax, null, SelectedFlightDateModel(start.plusDays(1), start.plusDays(2))), added)

        // Row 1 has a clear button because the trip has more than one leg. Tapping it takes the
        // count from 6 to 5.
        FlightTests.row(legs, 1).findViewById<View>(R.id.clearButton).performClick()
        assertEquals(5, legs.adapter!!.itemCount)

        view.findViewById<View>(R.id.rbOneWay).performClick()
        // Going back to one-way leaves only the stored flight as the trip.
        assertEquals(listOf(FlightTests.prefs().flightData), form.viewModel.searchEvents.value)
        assertEquals(1, legs.adapter!!.itemCount)
        assertEquals(View.GONE, addFlight.visibility)
    }

    @Test
    fun aLegOfAMultiCityTripTakesItsOwnArrival() {
        val start = LocalDate.now().plusDays(10)
        val prefs = FlightTests.prefs()
        prefs.saveFlightData(FlightModel(jfk, lax, SelectedFlightDateModel(start, start.plusDays(7))))
        prefs.prefs.edit().putString("flight_history", Gson().toJson(listOf(lhr))).commit()
        val (main, form) = FlightTests.openTab<FlightFragment>()
        val view = form.requireView()
        view.findViewById<View>(R.id.rbMultiCity).performClick()
        view.findViewById<View>(R.id.addFlight).performClick()

        // Row 1 is the added leg, so the pick below must land on that leg alone.
        FlightTests.row(view.findViewById(R.id.rvFlights), 1).findViewById<View>(R.id.arrivalText).performClick()
        FlightTests.runForResult(main, FlightLocActivity::class.java) { picker ->
            FlightTests.row(picker.findViewById(R.id.rvLocations), 0).performClick()
        }
        // The picked place reaches the leg later, so the test polls for it.
        waitFor("the arrival") { form.viewModel.searchEvents.value!![1].arrival != null }

        assertEquals(lhr, form.viewModel.searchEvents.value!![1].arrival)
        // The saved flight keeps its own arrival.
        assertEquals(lax, FlightTests.prefs().flightData.arrival)
    }

    @Test
    fun aFormShownAgainLogsEachTripTypeChangeOnce() {
        val (main, form) = FlightTests.openTab<FlightFragment>()
        // The page's view is destroyed and made again while the fragment and its view model stay.
        main.supportFragmentManager.beginTransaction().detach(form).commitNow()
        main.supportFragmentManager.beginTransaction().attach(form).commitNow()

        // After the view is made again, one tap must log exactly one EVENT_TRIP_TYPE event. A
        // second count would mean listeners were added once for each view.
        form.requireView().findViewById<View>(R.id.rbMultiCity).performClick()
        val logged = FirebaseAnalytics.getInstance(FlightTests.app).loggedEvents.count { it.name == EVENT_TRIP_TYPE }
        assertEquals(1, logged)
    }
}
