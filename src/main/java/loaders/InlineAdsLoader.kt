package loaders

import app.logging.AppLogger
import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.dataprovider.AdsResponse
import app.helpers.ResultWrapper
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import retrofit2.Response
import sorting.AdsComparator

/**
 * Loads the inline ads of the results screen in the ads session sid. The ads come best first (by
 * rank) into adsLiveData for the car list and errorLiveData for the no-result view's ad strip, and
 * are stored as the ads list; a failure leaves the ads shown so far in place.
 */
class InlineAdsLoader(
    private val viewModel: SearchMainViewModel,
    private val sid: String,
    private val inlineAdQuery: AdInputData,
    private val purchaseAdQuery: PurchaseAdInputData,
    private val region: String
) {
    suspend fun load() {
        viewModel.repository.getNativeAdsList(sid, inlineAdQuery, purchaseAdQuery, viewModel.dropOffMode, region)
            .collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val ads = ((result.value as Response<*>).body() as AdsResponse?)?.inlineItems.orEmpty()
                            .sortedWith(AdsComparator())
                        AppLogger.tag("INLINE_ADS").log("INLINE ADS = ${ads.size}")
                        viewModel.preferences.saveAdsList(ads)
                        viewModel.adsLiveData.value = ResultWrapper(ads)
                        viewModel.errorLiveData.value = ResultWrapper(ads)
                    }
                    is NetworkResult.Failure -> AppLogger.tag("INLINE_ADS").log("INLINE ADS ERROR = ${result.errorMessage}")
                    NetworkResult.Loading -> {}
                }
            }
    }
}
