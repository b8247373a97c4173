/*
 * Robolectric test of the flight calendar. It opens the flight tab, switches to round trip, opens
 * the calendar from the date row and picks two days in the month of the stored start date. It then
 * checks that the range is saved to preferences and shown back in the form.
 * FlightTests.runForResult runs the block inside the calendar screen and carries its result back
 * to the form. dayCell finds a day by scrolling to its month and searching only under that month's
 * title.
 */
package com.zennoto.rentalcars.ui.flight.calender

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.flight.FlightFragment
import app.flight.FlightTests
import app.helpers.DateUtils
import app.hotels.coroutines.CalendarFormatter
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// a phone-sized screen, so the calendar has room between its header and its footer
@Config(qualifiers = "w400dp-h900dp")
class CalendarFlightActivityTest {

    /** The cell of day in month, as the calendar shows it. */
    private fun dayCell(screen: CalendarFlightActivity, month: YearMonth, day: Int): View {
        // Scrolling and then idling the main looper lets the calendar bind that month's views
        // before they are searched.
        screen.binding().calendarView.scrollToMonth(month)
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one title view showing this month's formatted name.
        val title = FlightTests.findAll(screen.binding().calendarView) { it.id == R.id.calendarMonthText && (it as TextView).text == CalendarFormatter.monthTitle(month) }.single()
        // Two levels above the title is taken as the month's container. This keeps the search
        // inside that month, so the same day number in a neighbouring month does not match.
        val monthView = (title.parent as View).parent as View
        // The tap target is the parent of the day's text view, not the text itself.
        return FlightTests.findAll(monthView) { it.id == R.id.calendarDayText && (it as TextView).text == "$day" }.single().parent as View
    }

    @Test
    fun aRoundTripTakesTwoDaysBackToTheForm() {
        val (main, form) = FlightTests.openTab<FlightFragment>()
        val view = form.requireView()
        view.findViewById<View>(R.id.rbRoundTrip).performClick()
        // The !! requires the stored flight data to already hold a date range.
        val month = YearMonth.from(FlightTests.prefs().flightData.date!!.start)

        view.findViewById<View>(R.id.dateRow).performClick()
        FlightTests.runForResult(main, CalendarFlightActivity::class.java) { screen ->
            FlightTests.tap(dayCell(screen, month, 10))
            FlightTests.tap(dayCell(screen, month, 20))
            // After the second tap, the end date text shows day 20 in the app's date format.
            assertEquals(DateUtils.formatDate(month.atDay(20)), screen.binding().endDateText.text.toString())
            FlightTests.tap(screen.binding().doneButton)
        }

        // The range is stored start-first: day 10 to day 20 of that month.
        assertEquals(SelectedFlightDateModel(month.atDay(10), month.atDay(20)), FlightTests.prefs().flightData.date)
        assertEquals(DateUtils.formatDate(month.atDay(10)), view.findViewById<TextView>(R.id.startDateText).text.toString())
        assertEquals(DateUtils.formatDate(month.atDay(20)), view.findViewById<TextView>(R.id.endDateText).text.toString())
    }
}
