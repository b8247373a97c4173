package flight

import android.view.View
import androidx.databinding.DataBindingUtil
import app.helpers.setClickAction
import app.rental.callbacks.ActionLambda
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightActivity
import databinding.CalenderFlightDayBinding

/**
 * One day cell of the flight calendar (layout calender_flight_day). CalendarDayBinder (kind 0)
 * sets day and draws the cell; a tap runs ActionLambda case 2, which picks the day.
 */
class FlightDayViewHolder(activity: CalendarFlightActivity, view: View) : ViewContainer(view) {

    lateinit var day: CalendarDay

    val binding: CalenderFlightDayBinding = DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent())!!

    init {
        view.setClickAction { ActionLambda(2, this, activity).invoke(it) }
    }
}
