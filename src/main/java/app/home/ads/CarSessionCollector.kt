/*
 * Handles each result of the car session request: a failure with code 429 or 445 waits 4000 ms and
 * calls loadInitialData again while carSessionRetries is below 3, and a success saves the cluster
 * value from Set-Cookie headers and then the returned sid. Unlike AdSessionCollector, an exhausted
 * or other failure is only logged and no flag is set.
 */
package app.home.ads

import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.search.SearchViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger
import retrofit2.Response

class CarSessionCollector(val viewModel: SearchViewModel) :
    FlowCollector<NetworkResult?> {

    override suspend fun emit(value: NetworkResult?) {
        value ?: return
        when (value) {
            is NetworkResult.Failure -> {
                AppLogger.get("CAR_RESULT").log("SESSION ERROR = " + value.errorMessage)
                // 429 and 445 are retried while retries remain
                if (((value.errorCode) == 429 || (value.errorCode) == 445) && viewModel.carSessionRetries < 3) {
                    delay(4000)
                    // Counting after the wait means one more retry runs at a count of 2; from 3
                    // on, such failures are only logged.
                    viewModel.carSessionRetries++
                    viewModel.loadInitialData()
                }
            }

            is NetworkResult.Loading -> {
            }

            is NetworkResult.Success -> {
                val response = value.value as Response<*>
                // For a header "cluster=eu1; Path=/", splitting on ";" yields "cluster=eu1", saved
                // as "eu1". The header name matches "set-cookie" in any case, and a later match
                // overwrites an earlier one.
                response.raw().headers?.forEach {
                    if (it.first.equals("set-cookie", true)) {
                        // This local shadows the emitted value, so from here value is the header's
                        // text.
                        val value = it.second
                        if (value.contains("cluster")) {
                            for (cookie in value.split(";")) {
                                if (cookie.contains("cluster")) {
                                    val newValue = cookie.replace("cluster=", "")
                                    viewModel.preferences.saveClusterValue(newValue)
                                }
                            }
                        }
                    }
                }

                // Headers are read first, so the cluster value is saved even when the body is null
                // and no sid is stored.
                val responseBody = response.body()
                AppLogger.get("CAR_RESULT").log("SESSION SUCCESS = " + responseBody)
                responseBody?.let {
                    // save session id
                    viewModel.preferences.saveSessionId(
                        SidModel(
                            (responseBody as SessionResponse).sid,
                            System.currentTimeMillis()
                        )
                    )
                    // Logged on the untagged logger, not under CAR_RESULT.
                    AppLogger.log("sessionId = " + responseBody.sid)
                }
            }
        }
    }
}
