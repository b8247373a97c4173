/*
 * Robolectric test of the passenger screen, opened from the flight form's traveller summary. It
 * adds one adult and one child, picks the third class row and taps Done. Both the summary text and
 * the stored traveller details must then reflect the change.
 */
package com.zennoto.rentalcars.ui.flight.passengers

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flight.FlightFragment
import app.flight.FlightTests
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.ClassEnum
import com.zennoto.rentalcars.dataprovider.Traveller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassengerActivityTest {

    @Test
    fun doneGivesTheFormItsTravellers() {
        val (main, form) = FlightTests.openTab<FlightFragment>()
        val summary = form.requireView().findViewById<TextView>(R.id.travellerText)
        // The summary before any change is one traveller in economy.
        assertEquals("1 traveller, Economy", summary.text.toString())

        summary.performClick()
        FlightTests.runForResult(main, PassengerActivity::class.java) { screen ->
            screen.findViewById<TextView>(R.id.adultsPlus).performClick()
            screen.findViewById<TextView>(R.id.childrenPlus).performClick()
            // Row index 2 of the class list is the one the assertions expect to be business class.
            FlightTests.row(screen.findViewById<RecyclerView>(R.id.rvClasses), 2).performClick()
            FlightTests.tap(screen.findViewById(R.id.tvDone))
        }

        // Starting from one adult, the taps give 2 adults and 1 child, which makes 3 travellers.
        assertEquals("3 travellers, Business", summary.text.toString())
        // The stored details match Traveller(2, 1, 0, BUSINESS), with no infants added.
        assertEquals(Traveller(2, 1, 0, ClassEnum.BUSINESS), FlightTests.prefs().travellerDetails)
    }
}
