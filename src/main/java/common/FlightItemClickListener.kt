package common

import android.content.Intent
import app.flight.FlightFragment
import app.flight.TripType
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightActivity
import com.zennoto.rentalcars.ui.flight.destination.FlightLocActivity

/**
 * Taps on a leg of the flight form's list. Outside multi-city trips the one leg is the stored
 * leg, and a tap does what the same tap on the form does. In a multi-city trip the leg travels to
 * the picker or the calendar under "data" (with "multi_flight" for the picker) and comes back
 * changed; CLEAR_FLIGHT drops it from the list.
 */
class FlightItemClickListener(private val fragment: FlightFragment) : (TripType, FlightModel) -> Unit {

    override fun invoke(type: TripType, leg: FlightModel) {
        val viewModel = fragment.viewModel
        if (type == TripType.CLEAR_FLIGHT) {
            viewModel.searchEvents.value = viewModel.searchEvents.value.orEmpty().toMutableList().apply { remove(leg) }
            return
        }
        if (viewModel.getTripType() != TripType.MULTI_CITY) {
            viewModel.tripTypeEvent.value = type
            return
        }
        fragment.appCloseLogged = true
        when (type) {
            TripType.FIRST, TripType.SECOND -> {
                val intent = Intent(fragment.requireActivity(), FlightLocActivity::class.java)
                intent.putExtra("from", type.name)
                intent.putExtra("multi_flight", true)
                intent.putExtra("data", leg)
                (if (type == TripType.FIRST) fragment.departureLauncher else fragment.arrivalLauncher).launch(intent)
            }
            TripType.DATES -> {
                val intent = Intent(fragment.requireActivity(), CalendarFlightActivity::class.java)
                intent.putExtra("pick_mode", viewModel.getTripType().name)
                intent.putExtra("data", leg)
                fragment.dateLauncher.launch(intent)
            }
            else -> Unit
        }
    }
}
