package com.zennoto.rentalcars.ui.hotels

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import app.helpers.logAppClose
import app.helpers.setClickAction
import app.hotels.coroutines.CalendarActionListener
import app.hotels.coroutines.CalendarDefaults
import app.hotels.coroutines.CalendarFormatter
import app.hotels.coroutines.CalendarHeaderViewHolder
import app.hotels.coroutines.DateSelection
import app.ui.bindings.CalendarDayBinder
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.zennoto.rentalcars.R
import databinding.ActivityCalendarHotelBinding
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * Hotel dates: the months from this one to a year ahead, weeks starting on Monday. A first tap
 * picks the check-in, a later day the check-out (ActionLambda 5); Done stores the range as
 * hotel_date_model and returns it as "data" (CalendarActionListener 1), back closes without a
 * result (CalendarActionListener 0).
 */
class CalendarHotelActivity : BaseActivity() {

    /**
     * True once the screen is left through its own buttons, so that is not logged as closing the
     * app.
     */
    var backPressed = false

    /**
     * The picked check-in (startDate) and check-out (endDate); opens on the stored dates.
     */
    var selectedRange = DateSelection(null, null)

    private val binding by lazy {
        DataBindingUtil.inflate<ActivityCalendarHotelBinding>(
            layoutInflater,
            R.layout.activity_calendar_hotel,
            null,
            false
        )
    }

    fun binding(): ActivityCalendarHotelBinding = binding

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)

        val stored = preferences.hotelDateModel
        selectedRange = DateSelection(stored.start, stored.end)

        val firstDay = DayOfWeek.MONDAY
        daysOfWeek(firstDay).forEachIndexed { index, day ->
            (binding.legendLayout.getChildAt(index) as TextView).text = CalendarFormatter.shortDayName(day)
        }

        binding.calendarView.apply {
            dayBinder = CalendarDayBinder(this@CalendarHotelActivity, 1)
            monthHeaderBinder = object : MonthHeaderFooterBinder<CalendarHeaderViewHolder> {
                override fun create(view: View) = CalendarHeaderViewHolder(view)

                override fun bind(container: CalendarHeaderViewHolder, data: CalendarMonth) {
                    container.monthText.text = CalendarFormatter.monthTitle(data.yearMonth)
                }
            }
            val thisMonth = YearMonth.now()
            setup(thisMonth, thisMonth.plusMonths(12), firstDay)
            scrollToMonth(selectedRange.startDate?.yearMonth ?: thisMonth)
        }

        binding.backButton.setClickAction(CalendarActionListener(this, 0))
        binding.doneButton.setClickAction(CalendarActionListener(this, 1))
        showSelection()
    }

    /**
     * Writes the picked days under Check-in and Check-out, e.g. "Mar 05"; an unpicked one is
     * blank.
     */
    fun showSelection() {
        val formatter = CalendarDefaults.DATE_FORMATTER() as DateTimeFormatter
        binding.startDateText.text = selectedRange.startDate?.format(formatter).orEmpty()
        binding.endDateText.text = selectedRange.endDate?.format(formatter).orEmpty()
    }

    override fun onStop() {
        super.onStop()
        logAppClose("hotel_calendar_screen", backPressed)
        backPressed = false
    }
}
