/*
 * Turns each network result of a car-list search into view-model state. A failure, or a success
 * that is not yet complete, schedules another poll on the main handler. A completed success either
 * fetches again or closes the search with a CompletedData event. emit passes every value to
 * handleResult, which reads and writes counters and flags held on the view model (failureCount,
 * retryCount, lastRetryCount, searchCompleted, fullResultMillis), so their caps carry across every
 * collector built for the same view model.
 */
package app.searchmain

import app.helpers.ResultWrapper
import app.helpers.getRetryDelay
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.CarListResponse
import com.zennoto.rentalcars.dataprovider.CompletedData
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import app.logging.AppLogger

/**
 * searchId is handed unchanged to each SearchIdRunnable and to fetchResults, so every rescheduled
 * poll targets the same search.
 */
class CarListResultCollector(
    private val viewModel: SearchMainViewModel,
    private val searchId: String?
) : FlowCollector<NetworkResult> {

    override suspend fun emit(value: NetworkResult) {
        handleResult(value)
    }

    private suspend fun handleResult(result: NetworkResult) {
        // Empty fallback used when resultsLiveData has no value or null data, so a missing list
        // counts as empty.
        val dummyList = emptyList<Any>()
        val resultsLiveData = viewModel.resultsLiveData


        when (result) {
            is NetworkResult.Failure -> {
                val errorMsg = result.errorMessage
                // On failure resultCount holds the error code, or 0 when there is none;
                // sendNoResultEvent reports it below.
                viewModel.resultCount = result.errorCode ?: 0
                if (!viewModel.searchCompleted) {
                    val currData = resultsLiveData.value?.data ?: dummyList
                    // With nothing shown yet, failureCount values 0 through 4 pass, so at most
                    // five retries are posted, each after 4000 ms.
                    if (currData.isEmpty()) {
                        if (viewModel.failureCount < 5) {
                            viewModel.startRetryTimer()
                            viewModel.failureCount++
                            viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 5), 4000)
                        }
                    } else {
                        // If results are already shown, mark the search completed and post
                        // completion so the existing list is kept.
                        viewModel.searchCompleted = true
                        viewModel.noResultLiveData.value = false
                        viewModel.setPage(8)
                        EventBus.getDefault().post(CompletedData(true))
                    }
                }
                // Sent on every failure, whether or not a retry was posted or the search had
                // already completed.
                viewModel.sendNoResultEvent(viewModel.resultCount)
            }

            NetworkResult.Loading -> {
                viewModel.noResultLiveData.value = true
            }

            is NetworkResult.Success -> {
                val response = result.value as Response<*>
                // A null body skips all handling, so neither polling nor completion happens for
                // that response.
                val resData = response.body() as CarListResponse?
                viewModel.resultCount = response.code()
                if (resData != null) {
                    AppLogger.log("getCarSearchList = $resData")
                    // error == false fails for both true and null, so a null flag takes the error
                    // branch.
                    if (resData.error == false) {
                        viewModel.lastShareUrl = resData.shareURL
                        viewModel.lastSearchId = resData.searchid
                        viewModel.filterModel = resData.filterData
                        // Missing counts default to 0 and 30; endHour is what fetchResults
                        // receives when a completed search is fetched again.
                        viewModel.startHour = resData.showcount ?:0
                        viewModel.endHour = resData.resultcount ?: 30
                        viewModel.buildKeyTabs(resData.sortmap)
                        // Each response replaces the shown list with its carset rather than adding
                        // to it.
                        resultsLiveData.value = ResultWrapper(resData.carset)

                        // searchCompleted still holds the previous response's value, because it is
                        // only updated further down; the zero check makes this timing log once.
                        // Example: searchStartMillis 10000 and fullResultMillis 25500 log 15
                        // seconds, by integer division.
                        if(viewModel.searchCompleted && viewModel.fullResultMillis == 0L){
                            viewModel.fullResultMillis = System.currentTimeMillis();
                            AppLogger.log("SearchTime :fullResult = " + viewModel.fullResultMillis);
                            AppLogger.log("SearchTime :Full results arrived after "
                                    + ((viewModel.fullResultMillis - viewModel.searchStartMillis) / 1000).toString()
                                    + " seconds.")
                        }
                        // The cast throws if preferences is not a PreferencesStore; each response
                        // overwrites the stored logo JSON.
                        val preferences = viewModel.preferences as PreferencesStore
                        preferences.prefs.edit().putString("agencylogo_obj", Gson().toJson(resData.agencyLogos)).apply()
                        // A null completed flag counts as not completed, so polling continues.
                        viewModel.searchCompleted = resData.completed ?: false
                        if (!viewModel.searchCompleted) {
                            val currDummyList = resultsLiveData.value?.data ?: dummyList
                            // Both caps use the same retryCount: an empty list polls while it is
                            // below 5, and a shown list polls while it is below 10. Example: after
                            // five empty polls retryCount is 5, so an empty list stops, but a
                            // non-empty one can poll five more times.
                            if (currDummyList.isEmpty()) {
                                if (viewModel.retryCount < 5) {
                                    viewModel.startRetryTimer()
                                    viewModel.retryCount++
                                    viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 6), getRetryDelay(viewModel.retryCount))
                                }
                            } else if (viewModel.retryCount < 10) {
                                viewModel.retryCount++
                                viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 7), getRetryDelay(viewModel.retryCount))
                            }
                            // Sent with "0" on every incomplete response, even when no poll was
                            // posted.
                            viewModel.sendResultFoundEvent(viewModel.resultCount, "0")
                        } else {
                            val startHour = resData.showcount ?: 0
                            val rCount = resData.resultcount ?: 100
                            // A completed search whose showcount is below resultcount is fetched
                            // again at most twice (lastRetryCount 0 and 1); the defaults 0 and 100
                            // make missing counts fetch again too. Example: showcount 40 and
                            // resultcount 90 wait 2000 ms, then call fetchResults with endHour.
                            if (startHour < rCount && viewModel.lastRetryCount < 2){
                                viewModel.lastRetryCount++
                                delay(2000)
                                viewModel.fetchResults(searchId, viewModel.endHour)
                                // Returning here leaves this response's completion event unsent.
                                return
                            }
                            else {
                                AppLogger.log("retrycount2 = " + viewModel.retryCount)
                                AppLogger.log("showcount2 = " + resData.showcount + ",resultcount = " + resData.resultcount)
                                viewModel.noResultLiveData.value = false
                                EventBus.getDefault().post(CompletedData(true))
                                viewModel.setPage(8)
                                try {
                                    val currentList = viewModel.resultsLiveData.value?.data
                                     // A null list is reported as found with "1"; only a non-null
                                     // empty list counts as no result.
                                     if (currentList != null && currentList.isEmpty()) {
                                        viewModel.sendNoResultEvent(viewModel.resultCount)
                                    } else {
                                        viewModel.sendResultFoundEvent(viewModel.resultCount, "1")
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // Error detail id 30 creates a new session instead of closing the search,
                        // and every error response still sends a no-result event with the status
                        // code.
                        if(resData.errorDetails?.id == 30){
                            viewModel.createSession()
                        }else{
                            viewModel.searchCompleted = true
                            viewModel.noResultLiveData.value = false
                            viewModel.setPage(8)
                            EventBus.getDefault().post(CompletedData(true))
                        }

                        viewModel.sendNoResultEvent(viewModel.resultCount)
                    }
                }
            }

            else -> {
            }
        }
    }
}
