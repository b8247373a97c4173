/*
 * Handles each result of the session request. On success, it saves the cluster value from any
 * set-cookie header, stores the returned sid with the current time and starts the search. A
 * failure with code 429 or 445, or with a message mentioning unknown, unexpected end of stream or
 * timeout, schedules createSession again after four seconds while errorCount is below three. Every
 * other failure, and every failure once those retries are used up, calls resetState. A loading
 * result starts the view model's retry timer.
 */
package app.searchmain

import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.logging.AppLogger
import retrofit2.Response

class SessionResponseCollector(private val viewModel: SearchMainViewModel): FlowCollector<Any?>{

    override suspend fun emit(value: Any?) {
        // The cast throws for any value that is not a NetworkResult.
        val result = value as NetworkResult

        when(result){
            is NetworkResult.Success -> {
                // keep the cluster value from the session cookie
                val header = (result.value as Response<*>).raw().headers
                if (header != null) {
                    // Each header is a name and value pair. A cookie value is split on ";", and
                    // every segment containing "cluster" is saved with "cluster=" removed, so the
                    // last such segment is the one kept.
                    for (headers in header) {
                        val sessionId = headers.second
                        // Header names are case-insensitive ("Set-Cookie" counts too).
                        if (headers.first.equals("set-cookie", true)) {
                            if (sessionId.contains("cluster", false)) {
                                val sessionResponse =
                                    sessionId.split(";")
                                for (response in sessionResponse) {
                                    if (response.contains("cluster", false)) {
                                        val value = response.replace("cluster=", "")
                                        viewModel.preferences.saveClusterValue(value)
                                    }
                                }
                            }
                        }
                    }
                }

                // A null body saves no session and starts no search.
                val sessionResponse = (result.value as Response<*>).body() as SessionResponse?
                AppLogger.tag("RESULTS").log("SESSION SUCCESS = ${sessionResponse}")
                if (sessionResponse != null) {
                    viewModel.preferences.saveSessionId(SidModel(
                        sessionResponse.sid,
                        System.currentTimeMillis()
                    ))

                    AppLogger.log("sessionId = ${sessionResponse.sid}")
                    viewModel.runSearch()
                }
            }
            is NetworkResult.Failure -> {
                AppLogger.tag("RESULTS").log("SESSION ERROR = ${result.errorMessage}")
                val errorMessage = result.errorMessage ?: ""
                val code = result.errorCode
                AppLogger.log("sessionId = $errorMessage")
                if (code == 429 || code == 445 || errorMessage.contains(
                        "unknown", false
                    ) || (errorMessage.contains(
                        "unexpected end of stream",
                        false
                    ) || (errorMessage.contains(
                        "timeout",
                        false
                    )))
                ) {
                    AppLogger.log("sessionError = ${viewModel.attemptCount}")
                    // retry after a pause, at most three times
                    if (viewModel.errorCount < 3) {
                        AppLogger.log("sessionErrorif = ${viewModel.attemptCount}")
                        // errorCount goes up only after the four-second delay, inside the
                        // coroutine. The return skips resetState while the retry is waiting.
                        viewModel.viewModelScope.launch {
                            delay(4000)
                            viewModel.errorCount += 1
                            viewModel.createSession()
                        }
                        return
                    }
                }
                viewModel.resetState()
            } is NetworkResult.Loading -> {
            viewModel.startRetryTimer()
        }
        }
    }
}
