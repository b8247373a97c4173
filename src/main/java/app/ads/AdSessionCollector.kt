/*
 * Handles the result of a session-id request. On success it stores the returned sid with the
 * current time in preferences and then requests ads. On 429 or 445 with retryCount below 3, it
 * waits 4 seconds, increments the count and calls loadFallbackAd again. Every other failure raises
 * the error flag.
 */
package app.ads

import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel
import retrofit2.Response
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger as Logger

class AdSessionCollector(
    private val viewModel: ShowAdViewModel
) : FlowCollector<NetworkResult> {

    override suspend fun emit(value: NetworkResult) {
        handleSessionResult(value)
    }

    private suspend fun handleSessionResult(result: NetworkResult) {
        when (result) {
            is NetworkResult.Success -> {
                val sessionData = (result.value as Response<*>).body() as SessionResponse?


                Logger.tag("INLINE_ADS").log("AD SESSION SUCCESS = $sessionData")

                // A null body stores nothing and requests no ads.
                sessionData?.let {
                    viewModel.preferences.saveSessionIdAds(SidModel(it.sid,System.currentTimeMillis()))
                    ShowAdViewModel.requestAds(viewModel)
                }
            }
            is NetworkResult.Failure -> {
                Logger.tag("INLINE_ADS").log("AD SESSION ERROR = ${result.errorMessage}")

                // retryCount is checked before it is incremented, so counts 0, 1 and 2 give three
                // retries.
                when {
                    (result.errorCode == 429 || result.errorCode == 445) && viewModel.retryCount < 3 -> {
                        // Unlike AdResultCollector, this delay suspends the collector itself.
                        delay(4000)
                        viewModel.retryCount ++
                        viewModel.loadFallbackAd()
                    }
                    else -> {
                        viewModel.mutableError.value = true
                    }
                }

            }
            is NetworkResult.Loading -> {
            }
        }
    }
}
