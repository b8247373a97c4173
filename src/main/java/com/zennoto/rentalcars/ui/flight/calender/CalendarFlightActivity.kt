package com.zennoto.rentalcars.ui.flight.calender

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import app.flight.TripType
import app.helpers.DateUtils
import app.helpers.setClickAction
import app.hotels.coroutines.CalendarFormatter
import app.hotels.coroutines.DateSelection
import app.ui.bindings.CalendarDayBinder
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import databinding.ActivityCalendarFlightBinding
import flight.FlightMonthViewHolder
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * The flight calendar. "pick_mode" is the trip type's name: a round trip picks a departure and a
 * return day, any other trip one departure day. It starts from the dates of the leg under "data"
 * (a multi-city leg) or else of the stored leg. Done returns the dates under "dateObject" and the
 * leg it was given under "data".
 */
class CalendarFlightActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityCalendarFlightBinding

    /** The picked days; CalendarDayBinder draws it and ActionLambda case 2 replaces it on a tap. */
    var selectedRange = DateSelection(null, null)

    private val pickMode by lazy {
        intent.getStringExtra("pick_mode")?.let { TripType.valueOf(it) } ?: TripType.ONE_WAY
    }

    private val leg by lazy { intent.getSerializableExtra("data") as? FlightModel }

    fun binding(): ActivityCalendarFlightBinding = viewBinding

    fun tripType(): TripType = pickMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_flight)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)

        val dates = leg?.date ?: preferences.flightData.date
        selectedRange = if (pickMode == TripType.ROUND_TRIP) {
            DateSelection(dates?.start, dates?.end)
        } else {
            DateSelection(dates?.start, null)
        }
        // Only a round trip has a return day.
        val returnVisibility = if (pickMode == TripType.ROUND_TRIP) View.VISIBLE else View.GONE
        viewBinding.endLabelText.visibility = returnVisibility
        viewBinding.endDateText.visibility = returnVisibility

        with(viewBinding.calendarView) {
            dayBinder = CalendarDayBinder(this@CalendarFlightActivity, 0)
            monthHeaderBinder = object : MonthHeaderFooterBinder<FlightMonthViewHolder> {
                override fun create(view: View) = FlightMonthViewHolder(view)

                override fun bind(container: FlightMonthViewHolder, data: CalendarMonth) {
                    container.binding.calendarMonthText.text = CalendarFormatter.monthTitle(data.yearMonth)
                }
            }
            val thisMonth = YearMonth.now()
            setup(thisMonth, thisMonth.plusMonths(12), DayOfWeek.MONDAY)
            scrollToMonth(selectedRange.startDate?.let { YearMonth.from(it) } ?: thisMonth)
        }
        showSelection()

        viewBinding.backButton.setClickAction { finish() }
        viewBinding.doneButton.setClickAction { returnDates() }
    }

    /** Writes the picked days under the calendar. */
    fun showSelection() {
        viewBinding.startDateText.text = DateUtils.formatDate(selectedRange.startDate)
        viewBinding.endDateText.text = DateUtils.formatDate(selectedRange.endDate)
    }

    /**
     * A departure day is needed; with no return day picked the return is the departure day.
     */
    private fun returnDates() {
        val start = selectedRange.startDate
        if (start == null) {
            showMessage(getString(R.string.date_alert))
            return
        }
        val dates = SelectedFlightDateModel(start, selectedRange.endDate ?: start)
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("dateObject", dates)
            putExtra("data", leg)
        })
        finish()
    }
}
