/*
 * Acts both as a network-state callback and as the day binder for a calendar view, with kind
 * choosing which activity host is cast to in each role. For invoke, kind 0 means the destination
 * screen, kind 1 the main screen and any other value the search screen. For create and bind, kind
 * 0 means the flight calendar and any other value the hotel calendar. A host that does not match
 * its kind fails with ClassCastException on the first call. bind repaints each cell from the
 * host's selectedRange, so the binder keeps no selection state of its own.
 */
package app.ui.bindings

import android.view.View
import androidx.core.content.ContextCompat
import app.helpers.setTextColorResource
import app.hotels.coroutines.CalendarDayViewHolder
import app.main.listeners.addAppUser
import app.searchmain.SearchStateCoroutine
import app.dispatch.BaseActivity
import com.zennoto.rentalcars.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.zennoto.rentalcars.ui.destination.DestinationActivity4
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightActivity
import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import flight.FlightDayViewHolder
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.NetworkListener

class CalendarDayBinder(val host: BaseActivity, val kind: Int) : NetworkListener, MonthDayBinder<ViewContainer> {

    /**
     * Kind 0 shows loading exactly when isOpen is false, kind 1 may register an app user, and
     * other kinds drive the search screen's ads and reload.
     */
    override fun invoke(isOpen: Boolean) {
        when(kind) {
            0 -> {
                val activity = host as DestinationActivity4
                activity.viewModel.loadingState.value = !isOpen
            }
            1 -> {
                val activity = host as MainActivity4
                if (isOpen) {
                    // A user is added only when there is no session user (id -1), organic data is
                    // present and the activity is flagged as paused. addAppUser runs in the view
                    // model's scope, so this call does not wait for it.
                    if (activity.getAppPreferences().sessionUserId == -1 && activity.getAppPreferences().organic.isNotEmpty() &&
                        activity.isActivityPaused
                    ) {
                        val model = activity.getMainViewModel()
                        model.scope.launch {
                            model.addAppUser()
                        }
                    }

                }
                // Set after every kind-1 call, whatever isOpen is, so a later call with isOpen
                // true can pass the paused check even if this one did not.
                activity.isActivityPaused = true
            }
            else -> {
                if (isOpen) {
                    val activity = host as SearchMainActivity4
                    // The reload runs only once firstLoad is false, which the isOpen false branch
                    // below sets; ads are hidden before the search restarts.
                    if (!activity.firstLoad) {
                        activity.viewModel.adsLiveData.value = false
                        val model = activity.viewModel
                        model.scope.launch(Dispatchers.Main) {
                            // Runs the search state step inside the coroutine launched on the main
                            // dispatcher, passing that coroutine as its scope.
                            app.searchmain.SearchStateCoroutine(true, model, null).invoke(this, null)
                        }
                    }
                } else {
                    val activity = host as SearchMainActivity4
                    // Clearing firstLoad here is what lets the next isOpen true call reload the
                    // search.
                    activity.firstLoad = false
                    activity.viewModel.adsLiveData.value = true
                }
            }
        }
    }

    /**
     * Each holder type needs the matching host activity. Kind 0 gives a flight holder and every
     * other kind a hotel holder, and bind casts the container back by the same rule.
     */
    override fun create(view: View): ViewContainer {
        return when(kind) {
            0 -> FlightDayViewHolder(host as CalendarFlightActivity, view)
            else -> CalendarDayViewHolder(host as CalendarHotelActivity, view)
        }
    }

    /**
     * Reads selectedRange from the host on every call rather than caching it, so a cell shows the
     * range as it stands when that day is bound or rebound.
     */
    override fun bind(container: ViewContainer, data: CalendarDay) {
        when(kind) {
            0 -> {
                val holder = container as FlightDayViewHolder

                // The holder keeps the day it currently shows, replacing the day from any earlier
                // bind.
                holder.day = data
                val binding = holder.binding
                val date = data

                val textView = binding.calendarDayText
                val selectedView = binding.exFourRoundBgView

                // Reset the date background
                textView.text = null
                // Cells are recycled, so without this reset a cell reused from a selected or
                // in-range day would keep that day's text and background.
                textView.background = null
                selectedView.visibility = View.INVISIBLE

                val activity = host as CalendarFlightActivity
                val selection = activity.selectedRange
                val startDate = selection.startDate
                val endDate = selection.endDate

                // Only days of the shown month are drawn
                if (date.position.ordinal == 1) {
                    // In-dates and out-dates keep the blank cell from the reset. Ordinal 1 is
                    // MonthDate in the calendar library's DayPosition order: InDate, MonthDate,
                    // OutDate.
                    val day = date.date
                    textView.text = day.dayOfMonth.toString()
                    // Read from the system clock in the default time zone for each bound cell.
                    val today = LocalDate.now()

                    // Checked first, so a selected start or end that lies before today is still
                    // drawn grey, with no selection shape.
                    if (day.isBefore(today)) {
                        textView.setTextColorResource(R.color.grey_past)
                    }
                    // CASE 1: START DATE ONLY (Single selection)
                    else if (startDate == day && endDate == null) {
                        // With startDate 10 and endDate null, day 10 gets a white number over the
                        // round selected background.
                        textView.setTextColorResource(R.color.white)
                        selectedView.visibility = View.VISIBLE
                        selectedView.setBackgroundResource(R.drawable.cal_selected_bg)
                    }

                    // CASE 2: RANGE SELECTION
                    else if (day == startDate) { // This is the FROM date
                        // Reached only when endDate is set, since the branch above took the null
                        // case. If endDate equals startDate, this branch wins, so that day shows
                        // only the start shape.
                        textView.setTextColorResource(R.color.white)
                        textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_start)
                    }
                    else if (startDate != null && endDate != null && day > startDate && day < endDate) {
                        // The test is strictly between the ends: for startDate 10 and endDate 14,
                        // days 11, 12 and 13 take this branch and the two ends do not.
                        textView.setTextColorResource(R.color.dark_blue)
                        textView.setBackgroundResource(R.drawable.cal_continue_bg)
                        // Logged once for each in-range day that is bound.
                        app.logging.AppLogger.tag("CFlow").log("4")
                    }
                    else if (day == endDate) { // This is the TO date
                        // An endDate with no startDate also lands here, because the in-range test
                        // above needs both ends.
                        textView.setTextColorResource(R.color.white)
                        textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_end)
                    }
                    // CASE 3: DEFAULT (If not selected and not in range)
                    else {
                        // Reset to default for unselected dates
                        textView.setTextColorResource(R.color.text_grey2)
                    }
                }
            }
            else -> {
                // Paints days the same way as the flight branch, adds a same-day case, and puts
                // continuation backgrounds on in-dates and out-dates of ranges that cross months.
                val holder = container as CalendarDayViewHolder
                holder.day = data

                val binding = holder.binding
                val date = data

                val textView = binding.calendarDayText
                val selectedView = binding.exFourRoundBgView

                // Reset the date background
                textView.text = null
                textView.background = null
                selectedView.visibility = View.INVISIBLE

                val activity = host as CalendarHotelActivity
                val selection = activity.selectedRange
                val startDate = selection.startDate
                val endDate = selection.endDate

                // Ordinal 1 is a day of the shown month, 2 an out-date from the next month and 0
                // an in-date from the previous month.
                when (date.position.ordinal) {
                    1 -> {
                        val day = date.date
                        textView.text = day.dayOfMonth.toString()
                        val today = LocalDate.now()

                        if (day.isBefore(today)) {
                            textView.setTextColorResource(R.color.grey_past)
                        }
                        // CASE 1: START DATE ONLY (Single selection)
                        else if (startDate == day && endDate == null) {
                            textView.setTextColorResource(R.color.white)
                            selectedView.visibility = View.VISIBLE
                            selectedView.setBackgroundResource(R.drawable.cal_selected_bg)
                        }

                        // Start and end on the same day
                        else if (startDate == day && endDate == day) {
                            // Without this branch, a one-day stay would fall to the start branch
                            // and show only the start shape.
                            textView.setTextColorResource(R.color.white)
                            selectedView.visibility = View.VISIBLE
                            selectedView.setBackgroundResource(R.drawable.cal_selected_bg)
                        }
                        // CASE 2: RANGE SELECTION
                        else if (day == startDate) { // This is the FROM date
                            textView.setTextColorResource(R.color.white)
                            textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_start)
                        }
                        else if (startDate != null && endDate != null && day > startDate && day < endDate) {
                            textView.setTextColorResource(R.color.dark_blue)
                            textView.setBackgroundResource(R.drawable.cal_continue_bg)
                            app.logging.AppLogger.tag("CFlow").log("4")
                        }
                        else if (day == endDate) { // This is the TO date
                            textView.setTextColorResource(R.color.white)
                            textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_end)
                        }
                        // CASE 3: DEFAULT (If not selected and not in range)
                        else {
                            // Reset to default for unselected dates
                            textView.setTextColorResource(R.color.text_grey2)
                        }
                    }
                    2 -> {
                        // Replaced below with the last day of the shown month when the range check
                        // needs it.
                        var day = date.date

                        // Open ranges and ranges inside one month leave out-dates blank.
                        if (startDate != null && endDate != null) {
                            // If the range spans more than one month, handle background here
                            if (startDate.yearMonth != endDate.yearMonth) {
                                // When this day's month differs from the end's, the check uses the
                                // last day of the month before; for example, if day.yearMonth is March,
                                // it becomes the last day of February.
                                if (day.yearMonth != endDate.yearMonth) {
                                    // Last day of the month being shown
                                    day =
                                        day.yearMonth.minusMonths(1).atEndOfMonth()
                                    // Take a range from January 20 to February 10 while December
                                    // is shown. Out-date January 1 is not in February, so day
                                    // becomes December 31, which is before January 20, and the
                                    // cell stays blank. If the last shown day equals endDate, the
                                    // range ends there and nothing continues past it. An out-date
                                    // in endDate's month skips this check and is painted directly.
                                    if (day < startDate || day > endDate || endDate == day) {
                                        // Leaves bind at once. Nothing follows this when, so the
                                        // cell stays as reset.
                                        return
                                    }
                                }
                                // Out-of-month date is part of a continuing range
                                textView.setBackgroundResource(R.drawable.cal_continue_bg)
                            }
                        }
                    }
                    0 -> {
                        // Replaced below with the first day of the shown month when the range
                        // check needs it.
                        var day = date.date

                        // Open ranges and ranges inside one month leave in-dates blank.
                        if (startDate != null && endDate != null) {
                            // If the range spans more than one month, handle background here
                            if (startDate.yearMonth != endDate.yearMonth) {
                                // When this day's month differs from the start's, the check uses
                                // the first day of the next month; for example, if day.yearMonth is
                                // March, it becomes April 1.
                                if (day.yearMonth != startDate.yearMonth) {
                                    // First day of the month being shown
                                    day =
                                        day.yearMonth.plusMonths(1).atDay(1)
                                    // Take a range from January 20 to February 10 while March is
                                    // shown. In-date February 28 is not in January, so day becomes
                                    // March 1, which is after February 10, and the cell stays
                                    // blank. If the shown month starts on startDate, the range
                                    // begins there and nothing comes before it.
                                    if (day < startDate || day > endDate || startDate == day) {
                                        return
                                    }
                                }
                                // Out-of-month date is part of a continuing range
                                textView.setBackgroundResource(R.drawable.cal_continue_bg)
                            }
                        }
                    }
                }
            }
        }
    }

}
