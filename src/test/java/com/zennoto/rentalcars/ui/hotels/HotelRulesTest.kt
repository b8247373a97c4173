package com.zennoto.rentalcars.ui.hotels

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.callbacks.HiltBaseApplication
import app.callbacks.SingletonComponentImpl
import app.hotels.coroutines.DateSelection
import app.hotels.coroutines.loadHotelDestinations
import app.prefs.PreferencesStore
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.GuestModel
import com.zennoto.rentalcars.network.Repository
import java.nio.file.Paths
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.TravelApiServer

/** The rules the hotel screens rest on, on the app's own singletons. */
@RunWith(RobolectricTestRunner::class)
class HotelRulesTest {

    private val singleton = (ApplicationProvider.getApplicationContext<Application>() as HiltBaseApplication)
        .generatedComponent() as SingletonComponentImpl
    private val prefs = singleton.preferencesStore.get() as PreferencesStore

    /** Nights are whole days from check-in to check-out; none while either day is missing. */
    @Test
    fun nightsNeedBothDays() {
        val day = LocalDate.of(2030, 3, 10)
        assertEquals(3L, DateSelection(day, day.plusDays(3)).lazyDays.value)
        assertNull(DateSelection(day, null).lazyDays.value)
        assertNull(DateSelection(null, null).lazyDays.value)
    }

    /** 1..8 adults, 0..6 children, one room up to one per adult; fewer adults take rooms down. */
    @Test
    fun guestCountsStayWithinTheirBounds() {
        prefs.prefs.edit().putString("hotel_guests", Gson().toJson(GuestModel(1, 0, 1))).commit()
        val model = GuestsViewModel(prefs)
        model.changeAdults(-1)
        model.changeChildren(-1)
        model.changeRooms(1)
        assertEquals(GuestModel(1, 0, 1), model.guestModel)

        repeat(10) {
            model.changeAdults(1)
            model.changeChildren(1)
            model.changeRooms(1)
        }
        assertEquals(GuestModel(8, 6, 8), model.guestModel)

        model.changeAdults(-1)
        assertEquals(GuestModel(7, 6, 7), model.guestModel)
    }

    /** Results land in the list the screen shows; a search that gets no answer sets the error flag. */
    @Test
    fun destinationSearchFillsResultsOrFlagsTheError() {
        val server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        System.setProperty("rentalcars.api.url", server.start(0))
        val model = HotelLocViewModel(singleton.repository.get() as Repository, prefs)
        try {
            runBlocking { loadHotelDestinations(model, "paris") }
            assertTrue(model.mutableState.value!!.any { it.displayname!!.startsWith("Paris") })
            assertFalse(model.hasError.get()!!)
            assertFalse(model.loading.get()!!)
        } finally {
            server.stop()
        }

        runBlocking { loadHotelDestinations(model, "rome") }
        assertTrue(model.hasError.get()!!)
    }
}
