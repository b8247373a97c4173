package app.ui.bindings

import app.helpers.ResultWrapper
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.ui.destination.DestinationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts each list of recent locations Room emits (at start and after every save or clear) on the
 * view model, for DestinationObserver to show.
 */
class RecentLocationsCollector(private val dest: DestinationViewModel) : FlowCollector<List<LocationListModel>> {
    override suspend fun emit(value: List<LocationListModel>) {
        dest.recentLocations.value = ResultWrapper(value)
    }
}
