/*
 * Reacts to each result of the session request. Loading sets the view model's loading flag.
 * Success clears that flag, saves any cluster cookie values and the new session id, and then loads
 * car details. Failure with code 429 or 445 waits and calls refreshSession while the shared count
 * is below 3. Any other failure clears the loading flag.
 */
package app.deals

import retrofit2.Response
import app.logging.AppLogger
import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SessionResultCollector(
    private val viewModel: CarDetailViewModel
) : FlowCollector<NetworkResult> {
    override suspend fun emit(value: NetworkResult) {
        when (value) {
            is NetworkResult.Success -> {
                viewModel.loadingState.value = false
                
                // The cast throws if a success carries anything other than a Retrofit Response.
                val response = value.value as Response<*>
                
                // Extract cluster cookie
                response.headers()?.forEach { 
                    // Only set-cookie headers (any case) mentioning "cluster" are scanned. Each ';'-separated
                    // part that contains it is saved with "cluster=" removed, e.g. "cluster=a1"
                    // saves "a1".
                    if (it.first.equals("set-cookie", true) && it.second.contains("cluster")) {
                        it.second.split(";").forEach { str ->
                            if (str.contains("cluster")) {
                                viewModel.preferences.saveClusterValue(
                                    str.replace("cluster=", "")
                                )
                            }
                        }
                    }
                }
                
                // With a null body, nothing is saved and car details are not loaded, but the
                // loading flag has already been cleared.
                val sessionResponse = response.body() as SessionResponse?
                AppLogger.tagT("RESULTS").log("SESSION SUCCESS = ${sessionResponse.toString()}")
                
                sessionResponse?.let {
                    // The sid is stored with the current time in milliseconds as its creation
                    // time.
                    viewModel.preferences.saveSessionId(
                        SidModel(
                            sid = it.sid,
                            sidCreatedTime = System.currentTimeMillis()
                        )
                    )
                    // Car details load only after the session id has been saved, so they can read
                    // it from preferences.
                    viewModel.loadCarDetails()
                    return
                }
            }
            is NetworkResult.Failure -> {
                AppLogger.tagT("RESULTS").log("SESSION ERROR = ${value.errorMessage}")
                
                // Both cases wait 4 s, then retry, at most three times together.
                if ((value.errorCode == 429 || value.errorCode == 445) && viewModel.count < 3) {
                    delay(4000)
                    // The count rises before each retry, so counts 0, 1 and 2 retry and a failure
                    // at count 3 only clears the flag.
                    viewModel.count++
                    viewModel.refreshSession()
                } else {
                    viewModel.loadingState.value = false
                }
            }
            is NetworkResult.Loading -> {
                viewModel.loadingState.value = true
            }
        }
    }
}
