/*
 * Routes a click to one handler chosen by caseId, with arg1 and arg2 holding the objects that
 * handler needs, cast to the type that case expects. Cases 2 and 5 update a calendar activity's
 * date range, case 3 and the fallback branch pass a model to an adapter's item callback, and case
 * 4 stores a travel class on an adapter. invoke is the function entry point; it forwards to
 * onClick only for ids 2 to 6.
 */
package app.rental.callbacks

import android.view.View
import app.flight.TripType
import flight.FlightDayViewHolder
import app.hotels.coroutines.CalendarDayViewHolder
import app.hotels.coroutines.DateSelection
import app.hotels.coroutines.DestinationAdapter
import app.travelclass.TravelClassAdapter
import com.kizitonwose.calendar.core.DayPosition
import com.zennoto.rentalcars.dataprovider.ClassEnum
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightActivity
import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity
import flight.location.FlightLocAdapter
import java.time.LocalDate
import kotlin.jvm.internal.Lambda

@Suppress("LocalVariableName")
class ActionLambda(val caseId: Int, val arg1: Any?, val arg2: Any?) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * A wrong caseId for the supplied arguments fails with a ClassCastException on the first cast.
     */
    fun onClick(view: View) {
        when (caseId) {
            2 -> {
                val container = arg1 as FlightDayViewHolder
                // Only days of the shown month react; days of adjacent months drawn in the grid
                // ignore clicks.
                if (container.day.position == DayPosition.MonthDate) {
                    val day = container.day
                    val activity = arg2 as CalendarFlightActivity

                    // Days before today cannot be picked
                    if (day.date != LocalDate.now() && !container.day.date.isAfter(LocalDate.now())) {
                        return
                    }

                    val selection: DateSelection
                    if (activity.tripType() == TripType.ROUND_TRIP) {
                        val clickedDate = container.day.date
                        val current = activity.selectedRange
                        val start = current.startDate
                        // With start on the 10th and no end, clicking the 14th gives (10th, 14th),
                        // clicking the 10th again keeps (10th, null), and clicking the 8th, or
                        // clicking after an end is set, starts a new range (8th, null).
                        selection = if (start != null && clickedDate >= start && current.endDate == null) {
                            if (clickedDate != start) DateSelection(start, clickedDate) else DateSelection(clickedDate, null)
                        } else {
                            DateSelection(clickedDate, null)
                        }
                    } else {
                        // Any trip type other than round trip gets a single date with no end.
                        selection = DateSelection(container.day.date, null)
                    }
                    activity.selectedRange = selection
                    // Rebinding the calendar makes the day cells reflect the new range.
                    activity.binding().calendarView.notifyCalendarChanged()
                    activity.showSelection()
                }
            }

            3 -> {
                val onItemClick = (arg1 as FlightLocAdapter).onItemClick
                // With no listener set, the click does nothing.
                if (onItemClick != null) {
                    val model = arg2 as FlightLocModel
                    onItemClick.invoke(model)
                }
            }

            4 -> {
                val adapter = arg1 as TravelClassAdapter
                adapter.selectedClass = arg2 as ClassEnum
                // The new class is stored before the refresh so the redraw can see it.
                adapter.refresh()
            }

            5 -> {
                val viewHolder = arg1 as CalendarDayViewHolder
                val day = viewHolder.day

                // Same rules as case 2, but the hotel calendar always uses range selection.
                if (day.position == DayPosition.MonthDate) {
                    val activity = arg2 as CalendarHotelActivity

                    // Days before today cannot be picked
                    if (day.date != LocalDate.now() && !viewHolder.day.date.isAfter(LocalDate.now())) {
                        return
                    }

                    val clickedDate = viewHolder.day.date
                    val current = activity.selectedRange
                    val start = current.startDate
                    activity.selectedRange = if (start != null && clickedDate >= start && current.endDate == null) {
                        if (clickedDate != start) DateSelection(start, clickedDate) else DateSelection(clickedDate, null)
                    } else {
                        DateSelection(clickedDate, null)
                    }
                    activity.binding().calendarView.notifyCalendarChanged()
                    activity.showSelection()
                }
            }

            else -> {
                // Case 6 and any other id not matched above land here.
                val onItemClick = (arg1 as DestinationAdapter).clickListener
                if (onItemClick != null) {
                    onItemClick.invoke(arg2 as DestinationModel)
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Ids outside 2 to 6 return null without calling onClick.
            2, 3, 4, 5, 6 -> {
                onClick(p1 as View)
                return Unit
            }

            else -> return null
        }
    }
}
