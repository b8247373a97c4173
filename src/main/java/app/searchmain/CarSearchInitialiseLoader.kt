package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

class CarSearchInitialiseLoader(
    private val viewModel: SearchMainViewModel,
    private val pickupLocation: String?,
    private val pageSize: Int,
    private val pickupDate: String?,
    private val dropoffDate: String?,
    private val pickupTime: Int,
    private val dropoffTime: String?,
    private val driverAge: String?,
    private val currency: String?,
    private val language: String?,
    private val country: String?
) {
    /**
     * Suspends until the initialise flow completes. Each result goes to
     * CarSearchInitialiseCollector, which may retry or call searchById.
     */
    suspend fun load() {
        viewModel.repository.getCarSearchInitialise(pickupLocation, pageSize, pickupDate, dropoffDate,pickupTime,dropoffTime, driverAge, currency,language,country)
           .collect(CarSearchInitialiseCollector(viewModel))
    }
}
