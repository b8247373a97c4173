package flight.location

import app.logging.AppLogger
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Collects a flight destination search: the places found replace the picker's list. A failed
 * search is logged and leaves the list as it was.
 */
class FlightLocResultCollector(private val viewModel: FlightLocViewModel) : FlowCollector<NetworkResult> {

    override suspend fun emit(value: NetworkResult) {
        when (value) {
            is NetworkResult.Success -> {
                @Suppress("UNCHECKED_CAST")
                val places = (value.value as Response<List<FlightLocModel>>).body()
                if (places != null) viewModel.locations.value = places
            }
            is NetworkResult.Failure -> AppLogger.log("Flight destination search failed: ${value.errorCode} ${value.errorMessage}")
            NetworkResult.Loading -> Unit
        }
    }
}
