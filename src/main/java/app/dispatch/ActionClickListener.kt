/*
 * Dispatches clicks from many screens through one listener class, choosing a branch by the integer
 * action code. Each branch casts target and argument to the types that branch expects, so a
 * mismatched pair throws ClassCastException when clicked. The branches update calendar date
 * selection, return a picked location, clear a flight leg, select a region, select a car, sign
 * out, or run a snackbar action and dismiss the bar.
 */
package app.dispatch

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.DisplayTypeModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4
import com.zennoto.rentalcars.ui.destination.DestinationActivity4
import com.zennoto.rentalcars.ui.destination.DestinationViewModel
import com.zennoto.rentalcars.ui.login.LoginActivity
import com.onesignal.OneSignal
import app.account.LogOutFragment
import app.filter.FilterAdapter
import flightlist.FlightLegAdapter
import app.flight.TripType
import com.google.android.material.snackbar.Snackbar
import app.region.RegionInterface
import app.search.SearchLocationListener
import app.searchmain.CarInteractionListener
import app.ui.bindings.LocationInterface
import calendarpicker.CalendarDayContainer
import com.kizitonwose.calendar.core.DayPosition
import kotlinx.coroutines.launch

/**
 * Action 0 expects a calendar day container and its activity. Action 1 expects a
 * DestinationActivity4 and a location. Actions 2 to 5 and the default expect the pairs cast in
 * their branches.
 */
class ActionClickListener(val action: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                target as CalendarDayContainer
                argument as CalendarActivity4
                // only days of the shown month can be picked
                if (target.day.position == DayPosition.MonthDate) {
                    // Days before defaultPickUpDate are ignored. A day equal to it is accepted.
                    target.day.let { it ->
                        if (it.date == argument.defaultPickUpDate || it.date.isAfter(argument.defaultPickUpDate)) {
                            // Example with pick-up on the 10th and no drop-off: tapping the 14th
                            // sets drop-off to the 14th. Tapping the 8th moves pick-up to the 8th
                            // and clears drop-off. Tapping any day once a drop-off exists restarts
                            // the range with that day as pick-up. With no pick-up yet, the tapped
                            // day becomes pick-up.
                            argument.pickUpDate?.let { pick ->
                                if (it.date >= pick && argument.dropOffDate == null) {
                                    // Tapping the pick-up day again while drop-off is empty
                                    // changes nothing, so a drop-off never equals the pick-up day.
                                    if (it.date != argument.pickUpDate) {
                                        argument.dropOffDate = it.date
                                    }
                                } else {
                                    argument.pickUpDate = it.date
                                    argument.dropOffDate = null
                                }
                            } ?: run {
                                (argument as CalendarActivity4).pickUpDate = it.date
                            }

                            // Every accepted tap redraws the calendar and rebuilds the pick-up
                            // times, even when no date changed.
                            with(argument.binding) {
                                calendarView.notifyCalendarChanged()
                                argument.setUpPickUpTimes()
                            }
                        }
                    }
                }
            }

            1 -> {
                target as LocationInterface
                argument as LocationListModel
                // The target is cast a second time to the concrete activity, so a
                // LocationInterface that is not DestinationActivity4 throws here.
                val activity = target as DestinationActivity4
                activity.locationPicked = true
                val intent = Intent()
                intent.putExtra("tabpos", activity.tabPosition)
                // The result code 103 and the tab position are set before finish, so the calling
                // screen receives them.
                activity.setResult(103, intent)
                // mode 0 picks the pick-up location, any other the drop-off location
                if (activity.position == 0) {
                    (activity.searchListener as SearchLocationListener).clearPickUp()
                    val viewModel: DestinationViewModel = activity.viewModel
                    try {
                        // The try only catches errors thrown while launching. Errors inside
                        // saveRecentLocation surface in the coroutine, not here.
                        viewModel.viewModelScope.launch {
                            viewModel.saveRecentLocation(argument)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    OneSignal.sendTag("carsFrom", argument.cityonly)
                    val displayType: DisplayTypeModel? = argument.displayType
                    // When displayType is null, the tag value sent is null.
                    OneSignal.sendTag("carsFromType", displayType?.type)
                    (activity.searchListener as SearchLocationListener).onPickUpSelected(argument)
                    // The listener is told about the pick-up before the activity finishes.
                    activity.finish()
                } else {
                    (activity.searchListener as SearchLocationListener).clearDropOff()
                    val viewModel: DestinationViewModel = activity.viewModel
                    try {
                        viewModel.viewModelScope.launch {
                            viewModel.saveRecentLocation(argument)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    OneSignal.sendTag("carsTo", argument.cityonly)
                    val displayType: DisplayTypeModel? = argument.displayType
                    OneSignal.sendTag("carsToType", displayType?.type)
                    (activity.searchListener as SearchLocationListener).onDropOffSelected(argument)
                    activity.finish()
                }
            }
            2 -> {
                val adapter = target as FlightLegAdapter
                // The cast allows null, but with clearing enabled, model!! throws on a null model.
                // With clearing disabled, the click does nothing.
                val model = argument as FlightModel?
                if (adapter.clearEnabled) adapter.listener?.invoke(TripType.CLEAR_FLIGHT, model!!)
            }
            3-> {
                val adapter = target as FilterAdapter
                // The adapter's listener must implement RegionInterface, or the cast throws.
                val region = argument as RegionModel
                (adapter.listener as RegionInterface).select(region)
            }
            4 -> {
                target as CarInteractionListener
                argument as CarModel
                target.onCarSelected(argument)

            }
            5 -> {
                target as Dialog
                argument as LogOutFragment
                // The dialog is dismissed before signing out. signingOut is set before both
                // sign-out calls.
                target.dismiss()
                argument.signingOut = true
                argument.googleSignInClient.signOut()
                argument.auth.signOut()
                argument.signingOut = true
                // requireContext throws if the fragment is no longer attached when this runs.
                argument.startActivity(Intent(argument.requireContext(), LoginActivity::class.java))
            }
            else -> {
                // Every action code not matched above, negative ones included, is treated as a
                // snackbar action.
                val bar = target as Snackbar
                val listener = argument as View.OnClickListener
                // The wrapped listener receives the clicked view, not the snackbar.
                listener.onClick(view)
                // the bar goes once its action has run
                bar.dismiss()
            }
        }
    }
}
