/*
 * Handles the reply to starting a car search. A success that carries a searchid calls searchById
 * after 4000 ms. A failure either creates a new session, runs the search again, or reports no
 * result and resets state. Delayed work is launched in viewModelScope, so emit returns without
 * waiting for it, and runSearch retries are counted in the view model's attemptCount.
 */
package app.searchmain

import com.zennoto.rentalcars.dataprovider.CarSearchInitialiseReponse
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import app.logging.AppLogger
import androidx.lifecycle.viewModelScope

class CarSearchInitialiseCollector(
    private val viewModel: SearchMainViewModel
) : FlowCollector<NetworkResult> {

    override suspend fun emit(value: NetworkResult) {

        when (value) {
            is NetworkResult.Failure -> {
                val errorMessage = value.errorMessage?:""
                val errorCode = value.errorCode ?: 0
                AppLogger.log("getCarSearchInitialiseER = $errorMessage")

                // A 401 only creates a session, with no no-result event or reset.
                if (errorCode == 401) {
                    viewModel.createSession()
                } else {
                    // Codes 429 and 445, and messages containing these phrases in exactly this
                    // case, are the only failures that are retried.
                    if (errorCode == 429 ||
                        errorCode == 445 || errorMessage.contains("unknown", false) ||
                        errorMessage.contains("unexpected end of stream", false) ||
                        errorMessage.contains("timeout", false)) {

                        AppLogger.log("setCarSearchInitialiseError = ${viewModel.attemptCount}")
                        // attemptCount values 0, 1 and 2 pass, so runSearch is retried at most
                        // three times; the return skips the no-result event and reset.
                        if (viewModel.attemptCount < 3) {
                            AppLogger.log("setCarSearchInitialiseErrorif = ${viewModel.attemptCount}")
                            // ✅ Launch a coroutine to handle delay without blocking UI
                            viewModel.viewModelScope.launch {
                                delay(4000) // suspend is OK here
                                viewModel.attemptCount++
                                viewModel.runSearch()
                            }
                            return
                        }
                    }

                    val i=viewModel.failureCount

                    // Failures that are not retried, or that have run out of attempts, report the
                    // error code and reset state.
                    viewModel.sendNoResultEvent(errorCode)
                    viewModel.resetState()
                }
            }

            NetworkResult.Loading -> {
                // Loading starts the retry timer before any reply arrives.
                viewModel.startRetryTimer()
            }

            is NetworkResult.Success -> {
                val response=value.value as Response<*>
                val resData= response.body() as CarSearchInitialiseReponse?
                if(resData!=null){
                    AppLogger.log("getCarSearchInitialiseSuss = $resData")

                    // A null error flag takes the error branch, like true.
                    if (resData.error==false){
                        // Without a searchid there is nothing to look up, so the state is reset.
                        if  (resData.searchid!=null) {
                            // ✅ Launch a coroutine to handle delay without blocking UI
                            viewModel.viewModelScope.launch {

                                delay(4000) // suspend is OK here
                                viewModel.searchById(resData.searchid!!)
                            }
                        }else{
                            viewModel.resetState()
                        }

                    }else{
                        // Only error detail id 30 creates a session; any other id, or missing
                        // errorDetails, resets.
                        if (resData.errorDetails?.id!=30) {
                            viewModel.resetState()
                        }  else{

                            viewModel.createSession()
                        }
                    }
                }else{
                    // A null body resets state.
                    viewModel.resetState()
                }
            }

            else -> {}
        }
    }
}
