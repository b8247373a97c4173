/*
 * Robolectric tests of the hotel date calendar. Each test opens the calendar on next month through
 * open, which scrolls there and idles the main looper before any tap. tapDay clicks the first cell
 * whose text is the day number and idles the looper so the selection updates. The tests then read
 * the activity's selectedRange. Done stores the range in the shared preferences file the form
 * reads and returns it as a parcelable result. A check-in alone is refused with a toast.
 */
package com.zennoto.rentalcars.ui.hotels

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.flight.FlightTests
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the calendar gets the height left between header and footer.
@Config(qualifiers = "w411dp-h891dp")
class CalendarHotelActivityTest {

    /**
     * This is the same preferences file the app writes, read here to check what Done stored.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
    /**
     * Every day of next month is after today, so days 10 to 20 can always be picked whatever the
     * current date.
     */
    private val month = YearMonth.now().plusMonths(1)

    @Test
    fun pickedRangeIsStoredAndReturned() {
        val activity = open()
        tapDay(activity, 10)
        tapDay(activity, 13)
        // Days 10 to 13 are three nights, and lazyDays gives that night count.
        assertEquals(3L, activity.selectedRange.lazyDays.value)
        activity.findViewById<View>(R.id.doneButton).performClick()

        // Stored as the form reads it back.
        assertEquals(SelectDateModel(month.atDay(10), month.atDay(13)), PreferencesStore(prefs).hotelDateModel)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(SelectDateModel(month.atDay(10), month.atDay(13)),
            shadowOf(activity).resultIntent.getParcelableExtra<SelectDateModel>("data"))
    }

    /** A tap before the check-in starts over from that day; past days are not taken. */
    @Test
    fun earlierTapStartsOverAndPastDaysAreIgnored() {
        val activity = open()
        tapDay(activity, 20)
        tapDay(activity, 12)
        // Tapping 12 after 20 makes 12 the new check-in and drops the end date.
        assertEquals(month.atDay(12), activity.selectedRange.startDate)
        assertNull(activity.selectedRange.endDate)

        // This check runs only when yesterday falls in the current month, because tapDay takes the
        // first cell with that number. On the first day of a month the check is skipped.
        val yesterday = LocalDate.now().minusDays(1)
        if (yesterday.month == LocalDate.now().month) {
            activity.binding().calendarView.scrollToMonth(YearMonth.now())
            shadowOf(Looper.getMainLooper()).idle()
            // Tapping a past day leaves the check-in at day 12.
            tapDay(activity, yesterday.dayOfMonth)
            assertEquals(month.atDay(12), activity.selectedRange.startDate)
        }
    }

    /** Done with only a check-in: no nights, so the error shows and nothing is stored. */
    @Test
    fun doneWithoutCheckOutKeepsTheScreenOpen() {
        val activity = open()
        tapDay(activity, 10)
        // With only a check-in there is no night count, so lazyDays is null.
        assertNull(activity.selectedRange.lazyDays.value)
        activity.findViewById<View>(R.id.doneButton).performClick()

        assertEquals(activity.getString(R.string.error_hotel_same_day), ShadowToast.getTextOfLatestToast())
        // Nothing is written under hotel_date_model.
        assertNull(prefs.getString("hotel_date_model", null))
        assertFalse(activity.isFinishing)
    }

    private fun open(): CalendarHotelActivity {
        val activity = Robolectric.buildActivity(CalendarHotelActivity::class.java).setup().get()
        activity.binding().calendarView.scrollToMonth(month)
        // Runs the main-looper tasks due within the next two seconds, so the scroll and any
        // delayed setup are done before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /** Taps the cell of that day in the first month shown (out-dates have no text). */
    private fun tapDay(activity: CalendarHotelActivity, day: Int) {
        // first() takes the earliest matching cell, which belongs to the first month laid out.
        // Out-dates carry no text, so they never match.
        val cell = FlightTests.findAll(activity.binding().calendarView) {
            it.id == R.id.calendarDayText && (it as TextView).text.toString() == day.toString()
        }.first()
        (cell.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
