package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

/**
 * Collects the car search flow into a SearchResultCollector, passing searchId as its second
 * argument; load suspends until the flow completes.
 */
class CarSearchStreamLoader(
    private val viewModel: SearchMainViewModel,
    private val searchId: String?,
    private val sid: String?,
    private val withFilters: Boolean,
    private val withSortMap: Boolean,
    private val withLogos: Boolean,
    private val withShareUrl: Boolean,
    private val count: Int,
    private val currency: String?,
    private val countryCode: String?
) {
    suspend fun load() {
         viewModel.repository.getCarSearchList(searchId, sid, withFilters, withSortMap, withLogos,withShareUrl,count, currency, countryCode)
           .collect(SearchResultCollector(viewModel, searchId))
    }
}
