/*
 * Turns each inline ads result into view model state: a sorted non-empty list is published and
 * saved with adLiveData false, while empty results and unrecovered failures set adLiveData true.
 * Session-related failures call loadLocations, and transient ones schedule delayedSearchUpdate
 * while inlineRetries is below 3.
 */
package app.home.ads

import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.AdsResponse
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.search.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.logging.AppLogger
import retrofit2.Response

class InlineAdsCollector(val viewModel: SearchViewModel) :
    FlowCollector<NetworkResult?> {
    override suspend fun emit(value: NetworkResult?) {
        value?.let {
            if (it is NetworkResult.Failure) {
                AppLogger.get("INLINE_ADS").log("ADS ERROR = " + it.errorMessage)
                val errorMessage = it.errorMessage ?: ""
                // This check runs before the transient case, so a 401 whose message contains
                // "timeout" goes to loadLocations rather than a retry; a null message becomes "",
                // so only the code can match.
                if ((it.errorCode == 401) || errorMessage.contains("Unauthorized") || errorMessage.contains("_sid_")) {
                    viewModel.loadLocations()
                } else {
                    if (it.errorCode == 429 || it.errorCode == 445 || errorMessage.contains("unknown") ||
                        errorMessage.contains("unexpected end of stream") || errorMessage.contains("timeout")
                    ) {
                        if (viewModel.inlineRetries < 3) {
                            // Launched in viewModelScope so emit returns at once instead of
                            // suspending the flow while the update runs; the return skips setting
                            // adLiveData.
                            viewModel.viewModelScope.launch {
                                delayedSearchUpdate(viewModel)
                            }
                            return
                        }
                    }
                    viewModel.adLiveData.value = true
                }
            } else if (it is NetworkResult.Success) {
                val response = (it.value as Response<*>).body()
                AppLogger.get("INLINE_ADS").log("ADS SUCCESS = " + response)
                response?.let {
                    val inlineItems = (response as AdsResponse).inlineItems
                    AppLogger.get("INLINE_ADS").log("ADS COUNT = " + inlineItems?.size)
                    if (inlineItems.isNullOrEmpty()) {
                        viewModel.searchLiveData.value = emptyList<AdsData>()
                        viewModel.adLiveData.value = true
                    } else {
                        // sortedBy is stable and ascending, so ranks 3, 1, 2 give 1, 2, 3, and
                        // equal ranks keep their response order.
                        val inlineList = inlineItems.sortedBy { it.rank }
                        viewModel.searchLiveData.value = inlineList

                        viewModel.adLiveData.value = false

                        viewModel.preferences.saveAdsList(inlineList)
                    }
                }
            } else if (it is NetworkResult.Loading) {

            }
        }
    }
}
