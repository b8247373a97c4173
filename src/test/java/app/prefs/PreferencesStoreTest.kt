/*
 * Checks how PreferencesStore reads back the flight, hotel and region values. Past dates are
 * replaced with defaults counted from today, places are kept, and the region's country code
 * decides which defaults exist. Each test starts from a cleared file, writes through the store or
 * puts raw JSON straight into the file, then reads the value the store derives.
 */
package app.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.flights.FlightDefaults
import app.hotels.coroutines.HotelDefaults
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The store needs no part of the app's start, so a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesStoreTest {

    private lateinit var prefs: SharedPreferences
    private lateinit var store: PreferenceStore

    private val jfk = FlightLocModel("JFK", "John F. Kennedy International Airport", "New York", "JFK")
    private val lhr = FlightLocModel("LHR", "Heathrow Airport", "London", "LHR")

    @Before
    fun setUp() {
        prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
        // The file is cleared with commit before every test, so nothing from another test or from
        // the app is read back.
        prefs.edit().clear().commit()
        store = PreferencesStore(prefs)
    }

    private fun usRegion(code: String = "US") =
        RegionModel("United States", "us", code, "https://www.kayak.com/", "USD", listOf("en"), true)

    @Test
    fun pastFlightDatesAreResetButPlacesKept() {
        // The start is three days ago, so it is in the past and the dates are reset while both
        // airports stay.
        val start = LocalDate.now().minusDays(3)
        store.saveFlightData(FlightModel(jfk, lhr, SelectedFlightDateModel(start, start.plusDays(2))))

        val read = store.flightData
        // Reset dates start one month from today and end seven days after that. For example, a run
        // on the 10th gives the 10th of next month and the 17th.
        val expectedStart = LocalDate.now().plusMonths(1)

        assertEquals(FlightModel(jfk, lhr, SelectedFlightDateModel(expectedStart, expectedStart.plusDays(7))), read)
    }

    @Test
    fun flightDefaultsOnlyForUsRegion() {
        // A lower-case "us" still counts as the US region for the flight defaults.
        store.saveRegion(usRegion("us"))
        val us = store.flightData
        assertEquals(FlightDefaults.defaultOrigin, us.departure)
        assertEquals(FlightDefaults.defaultDestination, us.arrival)
        // The default flight start is one month ahead, the same as for reset dates.
        assertEquals(LocalDate.now().plusMonths(1), us.date?.start)

        // Any other code, here "de", leaves both places null.
        store.saveRegion(usRegion("de"))
        val other = store.flightData
        assertNull(other.departure)
        assertNull(other.arrival)
    }

    @Test
    fun hotelDatesDefaultToTomorrowAndResetWhenPast() {
        val tomorrow = LocalDate.now().plusDays(1)
        // With nothing stored, the hotel dates run from tomorrow to the day after.
        val fresh = store.hotelDateModel
        assertEquals(tomorrow, fresh.start)
        assertEquals(tomorrow.plusDays(1), fresh.end)

        val past = LocalDate.now().minusDays(5)
        // Raw JSON is written here so that only the read path decides the result. A start in the
        // past resets both dates to tomorrow and the day after.
        prefs.edit().putString("hotel_date_model", "{\"start\":\"$past\",\"end\":\"${past.plusDays(9)}\"}").commit()
        val reset = store.hotelDateModel
        assertEquals(tomorrow, reset.start)
        assertEquals(tomorrow.plusDays(1), reset.end)

        val start = LocalDate.now().plusDays(4)
        // The end here falls two days before the start. The start is kept and the end becomes the
        // day after it.
        prefs.edit().putString("hotel_date_model", "{\"start\":\"$start\",\"end\":\"${start.minusDays(2)}\"}").commit()
        val swapped = store.hotelDateModel
        assertEquals(start, swapped.start)
        assertEquals(start.plusDays(1), swapped.end)
    }

    @Test
    fun storedFlightDatesWithAnEndButNoStartAreReadAsStored() {
        val end = LocalDate.now().plusDays(6)
        // A null start with an end set triggers no reset, and both values come back unchanged.
        store.saveFlightData(FlightModel(jfk, lhr, SelectedFlightDateModel(null, end)))
        assertEquals(SelectedFlightDateModel(null, end), store.flightData.date)
    }

    @Test
    fun theStoredRegionDrivesTheHotelDestinationDefault() {
        // A fresh store has no region, and so no hotel destination either.
        assertNull(store.region)
        assertNull(store.hotelDestination)

        val region = usRegion()
        store.saveRegion(region)
        // The language comes from the region's supported languages, which here is "en" only.
        assertEquals("en", store.preferredLanguage)
        assertEquals(HotelDefaults.defaultDestination, store.hotelDestination)

        // Changing the code to "fr" removes the default hotel destination.
        store.saveRegion(usRegion("fr"))
        assertNull(store.hotelDestination)
    }
}
