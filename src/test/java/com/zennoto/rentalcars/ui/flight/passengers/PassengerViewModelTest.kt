/*
 * Drives PassengerViewModel directly by key presses and reads back its adult, child and infant
 * counts and the text of its latest error event. The view model is built on a PreferencesStore
 * over the app's shared preferences file. The assertions take the starting counts to be one adult,
 * no children and no infants.
 */
package com.zennoto.rentalcars.ui.flight.passengers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.passenger.PassengerKey
import app.prefs.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The traveller rules of the passengers screen: at least one adult, no more infants than adults,
// nine travellers at most, and the message a refused tap shows.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = PassengerViewModel(PreferencesStore(app.getSharedPreferences("M4_CarRental", 0)))

    /**
     * Each press calls action once, so press(key, 8) is eight separate taps.
     */
    private fun press(key: PassengerKey, times: Int = 1) = repeat(times) { viewModel.action(key) }

    /**
     * The counts are listed as adults, children, infants.
     */
    private fun counts() = listOf(viewModel.adults.get(), viewModel.children.get(), viewModel.infants.get())

    /**
     * errorEvent holds a string resource id, resolved here to its text. The value stays null until
     * a press is refused.
     */
    private fun message() = viewModel.errorEvent.value?.let { app.getString(it) }

    @Test
    fun oneAdultStaysAndEachInfantNeedsAnAdult() {
        // Taking away the only adult is refused silently: the count stays at 1 and no message is
        // set.
        press(PassengerKey.A_DEC)
        assertEquals(listOf(1, 0, 0), counts())
        assertNull(message())

        // The first infant is allowed. The second would outnumber the single adult, so it is
        // refused with a message.
        press(PassengerKey.I_INC, 2)
        assertEquals(listOf(1, 0, 1), counts())
        assertEquals("Each infant must travel with an adult", message())

        // one adult fewer takes an infant along
        press(PassengerKey.A_INC)
        press(PassengerKey.I_INC)
        press(PassengerKey.A_DEC)
        assertEquals(listOf(1, 0, 1), counts())
    }

    @Test
    fun nineTravellersAtMost() {
        // One adult plus eight children reaches nine travellers without any refusal.
        press(PassengerKey.C_INC, 8)
        assertEquals(listOf(1, 8, 0), counts())
        assertNull(message())

        // At nine, each further child, adult or infant press is refused. The counts and the total
        // stay the same, and the limit message is set.
        press(PassengerKey.C_INC)
        press(PassengerKey.A_INC)
        press(PassengerKey.I_INC)
        assertEquals(listOf(1, 8, 0), counts())
        assertEquals(9, viewModel.totalTravellers.get())
        assertEquals("You can book for at most 9 travellers", message())
    }
}
