package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

/**
 * Collects the car search flow into a CarListResultCollector, handing pickupLocation on as its
 * searchId for rescheduled searches.
 */
class CarSearchListFetcher(
    private val viewModel: SearchMainViewModel,
    private val pickupLocation: String?,
    private val dropoffLocation: String?,
    private val withFlag: Boolean,
    private val withFlagTwo: Boolean,
    private val withOption: Boolean,
    private val withOptionTwo: Boolean,
    private val pageIndex: Int,
    private val sortKey: String?,
    private val filterKey: String?
) {
    suspend fun load() {
         viewModel.repository.getCarSearchList(pickupLocation, dropoffLocation, withFlag, withFlagTwo, withOption,withOptionTwo,pageIndex, sortKey, filterKey)
           .collect(CarListResultCollector(viewModel, pickupLocation))
    }
}
