/*
 * Handles each result emitted by an ads request flow and turns it into view model state. A success
 * whose body carries a non-empty inline list is sorted, published, and saved to preferences. An
 * empty or null list clears the ads and raises the error flag. A failure is routed by error code
 * and message text to loadFallbackAd, to a delayed re-request, or to the error flag. Loading
 * results are ignored.
 */
package app.ads

import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.dataprovider.AdsResponse
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel
import retrofit2.Response
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.logging.AppLogger as Logger
import sorting.AdsComparator

class AdResultCollector(
    private val viewModel: ShowAdViewModel
) : FlowCollector<NetworkResult> {

    override suspend fun emit(result: NetworkResult) {
        when (result) {
            is NetworkResult.Success -> { handleSuccess(result) }
            is NetworkResult.Failure -> {
                val adsFetchingError = result.errorMessage.orEmpty()


                Logger.tag("INLINE_ADS").log("ADS ERROR = ${result.errorMessage}")


                // Only the first matching branch runs, and a failure matching neither leaves the
                // view model unchanged.
                when {
                    // An invalid or expired session id: start a new session
                    result.errorCode == 401 ||
                            adsFetchingError.contains("Unauthorized") ||
                            adsFetchingError.contains("_sid_") -> {
                        viewModel.loadFallbackAd()
                    }
                    // These errors are retried while lastRequestId is below 3. Starting from 0,
                    // the values 0, 1 and 2 each launch a retry, and at 3 the error flag is set
                    // instead.
                    result.errorCode == 429 || result.errorCode == 445 || adsFetchingError.contains("unknown") || adsFetchingError.contains("unexpected end of stream") || adsFetchingError.contains("timeout") -> {

                        if (viewModel.lastRequestId< 3) {
                            // Launching in viewModelScope lets emit return at once. The counter is
                            // bumped only after the 4-second delay, so the retry is cancelled
                            // along with the view model.
                            viewModel.viewModelScope.launch {
                                delay(4000)
                                viewModel.lastRequestId += 1
                                ShowAdViewModel.requestAds(viewModel)

                            }
                        } else {

                            viewModel.mutableError.value = true
                        }
                    }

                }

            }
            is NetworkResult.Loading -> {

            }
        }
    }




    private fun handleSuccess(result: NetworkResult.Success) {
        // This assumes the success value is a Retrofit Response. A null body skips all handling.
        val fetchedAds = (result.value as Response<*>).body() as AdsResponse?

        fetchedAds?.let {


            Logger.tag("INLINE_ADS").log("ADS SUCCESS = $fetchedAds")

            val adsList = it.inlineItems
            Logger.tag("INLINE_ADS").log("ADS COUNT = ${adsList?.size}")


            if (!adsList.isNullOrEmpty()) {
                val sortedAds = adsList.sortedWith(AdsComparator())
                with(viewModel) {

                    mutableAds.value = sortedAds

                    mutableError.value = false
                    // The sorted order, not the server order, is what gets persisted.
                    preferences.saveAdsList(sortedAds)
                }
            }
         else {
            // Both a null and an empty inlineItems land here.
            with(viewModel) {

                mutableAds.value = emptyList()
                mutableError.value = true
            }
        }




        }
    }

}
