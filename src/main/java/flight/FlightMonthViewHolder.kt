package flight

import android.view.View
import androidx.databinding.DataBindingUtil
import com.kizitonwose.calendar.view.ViewContainer
import databinding.CalenderFlightMonthBinding

/**
 * The month title of the flight calendar (layout calender_flight_month).
 */
class FlightMonthViewHolder(view: View) : ViewContainer(view) {
    val binding: CalenderFlightMonthBinding = DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent())!!
}
