/*
 * Checks that GuestsViewModel keeps the guest counts (adults, children, rooms) inside their
 * limits. It is built on the app's own PreferencesStore, taken from the Hilt singleton component.
 * The test seeds the stored guests as JSON, pushes each count past both ends, and compares the
 * resulting GuestModel.
 */
package com.zennoto.rentalcars.ui.hotels

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.callbacks.HiltBaseApplication
import app.callbacks.SingletonComponentImpl
import app.prefs.PreferencesStore
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.GuestModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the hotel screens rest on, on the app's own singletons. */
@RunWith(RobolectricTestRunner::class)
class HotelRulesTest {

    private val singleton = (ApplicationProvider.getApplicationContext<Application>() as HiltBaseApplication)
        .generatedComponent() as SingletonComponentImpl
    private val prefs = singleton.preferencesStore.get() as PreferencesStore

    /** 1..8 adults, 0..6 children, one room up to one per adult; fewer adults take rooms down. */
    @Test
    fun guestCountsStayWithinTheirBounds() {
        // commit() writes at once, so the seeded guests are already stored when GuestsViewModel is
        // built from the same store.
        prefs.prefs.edit().putString("hotel_guests", Gson().toJson(GuestModel(1, 0, 1))).commit()
        val model = GuestsViewModel(prefs)
        model.changeAdults(-1)
        model.changeChildren(-1)
        // One adult already allows only one room, so this increase is refused just like the two
        // decrements.
        model.changeRooms(1)
        assertEquals(GuestModel(1, 0, 1), model.guestModel)

        // Ten rounds overshoot every limit: adults stop at 8, children at 6, and rooms at 8
        // because rooms cannot pass the adult count.
        repeat(10) {
            model.changeAdults(1)
            model.changeChildren(1)
            model.changeRooms(1)
        }
        assertEquals(GuestModel(8, 6, 8), model.guestModel)

        model.changeAdults(-1)
        assertEquals(GuestModel(7, 6, 7), model.guestModel)
    }
}
