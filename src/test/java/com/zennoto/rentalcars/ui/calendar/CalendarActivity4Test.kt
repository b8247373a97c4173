/*
 * Opens CalendarActivity4 with Robolectric after writing a SelectedDateModel as Gson JSON under
 * date_model in the M4_CarRental preferences, which the screen reads when it starts. tapDay
 * scrolls the calendar to a date's month, then forces a 1080 by 1920 measure and layout so the
 * month views exist. It then finds the day's TextView by id and text and clicks that view's parent
 * cell. The tests check two behaviours: picked days and seek-bar hours are written back on Done,
 * and hour slots earlier than two hours from now are marked past today and skipped by the pick-up
 * bar.
 */
package com.zennoto.rentalcars.ui.calendar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.SelectedDateModel
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

// The rental calendar as the search tab opens it: it starts from the stored date_model.
@RunWith(RobolectricTestRunner::class)
class CalendarActivity4Test {

    /**
     * Wraps the same preferences file the app uses, so values written here are what the screen
     * reads, and what it saves can be read back.
     */
    private val prefs = PreferencesStore(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
    )

    private fun open(stored: SelectedDateModel): CalendarActivity4 {
        // commit writes synchronously, so the model is stored before the activity is built and
        // reads it.
        prefs.prefs.edit().putString("date_model", Gson().toJson(stored)).commit()
        return Robolectric.buildActivity(CalendarActivity4::class.java).setup().get()
    }

    /** Taps the cell of date in the calendar, as a user would. */
    private fun tapDay(activity: CalendarActivity4, date: LocalDate) {
        val calendar = activity.binding.calendarView
        calendar.scrollToMonth(YearMonth.from(date))
        shadowOf(Looper.getMainLooper()).idle()
        // Without an explicit measure and layout the RecyclerView has no child views, and the
        // month holder below would be null.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        calendar.layout(0, 0, 1080, 1920)
        // After the scroll, the first visible item is the month that holds the date.
        val first = (calendar.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val month = calendar.findViewHolderForAdapterPosition(first)!!.itemView
        // Searches depth-first and takes the first TextView whose text is the day number. The !!
        // fails the test if no cell carries that number.
        val cell = findDayText(month, date.dayOfMonth.toString())!!
        (cell.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findDayText(view: View, text: String): TextView? {
        if (view is TextView && view.id == R.id.calendarDayText && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findDayText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun pickedDaysAndHoursAreStoredOnDone() {
        val start = LocalDate.now().plusDays(3)
        val end = start.plusDays(4)
        // The stored dates are one and two days after the picks, so the final assertion proves the
        // taps replaced them. The stored 10am shows as 10:00 AM.
        val activity = open(SelectedDateModel(start.plusDays(1).toString(), start.plusDays(2).toString(), "10am", "11am"))
        assertEquals("10:00 AM", activity.binding.pickUpTimeText.text.toString())

        tapDay(activity, start)
        tapDay(activity, end)
        // Progress is the hour of the day: 9 shows as 9:00 AM and is stored as 9am, and 17 shows
        // as 5:00 PM and is stored as 5pm.
        activity.binding.pickUpSeekBar.progress = 9
        activity.binding.dropOffSeekBar.progress = 17
        assertEquals("9:00 AM", activity.binding.pickUpTimeText.text.toString())
        assertEquals("5:00 PM", activity.binding.dropOffTimeText.text.toString())

        activity.binding.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SelectedDateModel(start.toString(), end.toString(), "9am", "5pm"), prefs.getDateModel())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun todayOffersNoHourBeforeTwoHoursFromNow() {
        val today = LocalDate.now()
        val activity = open(SelectedDateModel(today.toString(), today.plusDays(1).toString(), "12am", "1pm"))
        // At 14:30, for example, this is 16, so slots 0 to 15 must report isPrevious and slots 16
        // to 23 must not. From 22:00 on, the value reaches 24 or more and every slot is past.
        val twoHoursOn = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2

        val slots = activity.viewModel.pickUpTimes.value!!
        assertEquals(24, slots.size)
        // Each slot's time is used as the failure message, so a mismatch names the hour that was
        // wrong.
        slots.forEachIndexed { hour, slot -> assertEquals(slot.time, hour < twoHoursOn, slot.isPrevious()) }

        // the bar moves on from a slot not offered to the first one that is (the last, late at night)
        val firstOffered = minOf(twoHoursOn, 23)

        // Setting progress to 0 fires the bar's change listener, which must move the bar forward
        // to the first offered slot, capped at 23.
        activity.binding.pickUpSeekBar.progress = 0
        assertEquals(firstOffered, activity.binding.pickUpSeekBar.progress)
    }
}
