/*
 * Handles each result of the ads session request: a failure with code 429 or 445 waits and calls
 * loadLocations again while adSessionRetries is below 3, other failures set adLiveData to true,
 * and a success stores the returned sid and may start the ad search. Loading results and null
 * values are ignored.
 */
package app.home.ads

import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.search.SearchViewModel
import app.prefs.PreferencesStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger
import retrofit2.Response

class AdSessionCollector(val viewModel: SearchViewModel) :
    FlowCollector<NetworkResult?> {
    override suspend fun emit(value: NetworkResult?) {
        value ?: return
        when (value) {
            is NetworkResult.Failure -> {
                AppLogger.get("INLINE_ADS").log("AD SESSION ERROR = " + value.errorMessage)
                // 429 and 445 are retried while retries remain
                if (((value.errorCode) == 429 || (value.errorCode) == 445) && viewModel.adSessionRetries < 3) {
                    // The counter goes up only after the 4000 ms wait, so at a count of 2 one more
                    // retry runs, and any later such failure sets adLiveData instead.
                    delay(4000)
                    viewModel.adSessionRetries++
                    viewModel.loadLocations()
                } else {
                    viewModel.adLiveData.value = true
                }
            }

            is NetworkResult.Loading -> {

            }

            is NetworkResult.Success -> {
                val response = (value.value as Response<*>).body()
                AppLogger.get("INLINE_ADS").log("AD SESSION SUCCESS = " + response)
                response?.let {
                    // save session id
                    viewModel.preferences.saveSessionIdAds(
                        SidModel(
                            (response as SessionResponse).sid,
                            System.currentTimeMillis()
                        )
                    )
                    val hasPopAds = (viewModel.preferences as PreferencesStore).prefs
                        .getString("HAS_POP_ADS", "true")
                    // A missing value counts as "true", and the comparison is exact, so "false" or
                    // "TRUE" both skip launchAdSearch.
                    if ((hasPopAds ?: "true") == "true") SearchViewModel.launchAdSearch(viewModel)
                }
            }
        }
    }
}
