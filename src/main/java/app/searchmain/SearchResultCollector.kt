/*
 * Collects the network results of one car search and turns them into view model state,
 * preferences, events and scheduled re-polls. Loading starts the retry timer. A success with a
 * body updates results, filters, tabs and timings, and keeps polling through `mainHandler` with a
 * `SearchIdRunnable` until the server reports the search complete. Failures and empty bodies
 * schedule a bounded number of retries. The counters `retryCount`, `errorRetryCount` and
 * `lastRetryCount` live on the view model, so the limits hold across every emission and every new
 * collector built for the same view model.
 */
package app.searchmain

import app.helpers.ResultWrapper
import app.helpers.getRetryDelay
import app.logging.AppLogger
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.CompletedData
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import com.zennoto.rentalcars.dataprovider.CarListResponse
import retrofit2.Response
import org.greenrobot.eventbus.EventBus

/**
 * `mSearchId` is fixed for the collector and is handed to every scheduled retry, so re-polls
 * target the same search.
 */
class SearchResultCollector(
    private val viewModel: SearchMainViewModel,
    private val mSearchId: String?
) : FlowCollector<NetworkResult> {

    override suspend fun emit(value: NetworkResult) {
        handleResult(value)
    }

    private suspend fun handleResult(it: NetworkResult) {
        val searchId = mSearchId

        when (it) {
            is NetworkResult.Loading -> viewModel.startRetryTimer()

            is NetworkResult.Success -> {
                // Retrofit's `body()` is null for unsuccessful responses, which sends those to the
                // empty-body branch. `resultCount` takes the HTTP status code and is later passed
                // to the result events.
                val carListResponse = (it.value as Response<*>).body() as CarListResponse?
                viewModel.resultCount = (it.value as Response<*>).code()

                if (carListResponse != null) {
                    viewModel.resetState()
                    viewModel.noResultLiveData.value = true

                    AppLogger.log("EVENJT: Total Retry Attempts: retrycount=" + viewModel.retryCount + ", errorRetryCount=" + viewModel.errorRetryCount + ", lastRetryCount=" + viewModel.lastRetryCount)

                    AppLogger.log("getCarSearchList = $carListResponse")

                    // A null `error` flag counts as an error, just like `true`.
                    if (carListResponse.error != false) {
                        // Missing error details map to -1, which takes the ending branch.
                        val errorCode = carListResponse.errorDetails?.id ?: -1

                        // Error id 30 triggers a new session instead of ending the search; any
                        // other id ends it, and the no-result event is sent in both cases.
                        if (errorCode == 30) {
                            viewModel.createSession()
                        } else {
                            viewModel.searchCompleted = true
                            viewModel.noResultLiveData.value = false
                            viewModel.setPage(8)
                            EventBus.getDefault().post(CompletedData(true))
                        }
                        viewModel.sendNoResultEvent(viewModel.resultCount)

                    } else {
                        // A missing `completed` counts as incomplete. The two flags are written in
                        // separate edits and always hold opposite values.
                        viewModel.searchCompleted = carListResponse.completed ?: false
                        (viewModel.preferences as PreferencesStore).prefs.edit().putBoolean("SEARCH_COMPLETED", viewModel.searchCompleted).apply()
                        (viewModel.preferences as PreferencesStore).prefs.edit().putBoolean("SEARCH_IN_PROGRESS", !viewModel.searchCompleted).apply()

                        viewModel.lastShareUrl = carListResponse.shareURL
                        viewModel.lastSearchId = carListResponse.searchid
                        viewModel.filterModel = carListResponse.filterData
                        AppLogger.log("getCarSearchList filterData = " + viewModel.filterModel)

                        // A missing `showcount` becomes 0 and a missing `resultcount` becomes 30;
                        // `endHour` is later passed to `fetchResults` as its second argument.
                        viewModel.startHour = carListResponse.showcount ?: 0
                        viewModel.endHour = carListResponse.resultcount ?: 30
                        val list=carListResponse.sortmap

                        viewModel.buildKeyTabs(list)

                        val resultsLiveData = viewModel.resultsLiveData
                        resultsLiveData.value = ResultWrapper(carListResponse.carset)

                        // Each timestamp is taken only while still 0, so later polls keep the
                        // first value. Seconds use integer division, so 7400 ms logs as 7.
                        if (!resultsLiveData.value?.data.isNullOrEmpty() && viewModel.firstResultMillis == 0L) {
                            viewModel.firstResultMillis = System.currentTimeMillis()
                            val seconds = (viewModel.firstResultMillis - viewModel.searchStartMillis) / 1000
                            AppLogger.log("SearchTime : First results = ${viewModel.firstResultMillis}")
                            AppLogger.log("SearchTime : First results arrived after $seconds seconds.")
                        }

                        if (viewModel.searchCompleted && viewModel.fullResultMillis == 0L) {
                            viewModel.fullResultMillis = System.currentTimeMillis()

                            val seconds = (viewModel.fullResultMillis - viewModel.searchStartMillis) / 1000
                            AppLogger.log("SearchTime :Full results arrived after $seconds seconds.")
                        }

                        if (viewModel.searchCompleted){
                            AppLogger.log("EVENJT: Final Results Received After ${viewModel.retryCount} Retries.")
                        }

                        // Gson serializes a null `agencyLogos` as the text `null`, which is stored
                        // as is.
                        val agencyLogoJsonString: String = Gson().toJson(carListResponse.agencyLogos)
                        (viewModel.preferences as PreferencesStore).prefs.edit().putString("agencylogo_obj",agencyLogoJsonString).apply()
                        viewModel.searchCompleted = carListResponse.completed ?: false

                        if (!viewModel.searchCompleted) {
                            AppLogger.log("Eventss: Continuing search with retrycount = ${viewModel.retryCount}")
                            // Empty results allow polls while `retryCount` is under 3, and
                            // non-empty results allow them while it is under 10. Because the
                            // counter is shared, 3 empty polls followed by results leave 7 more
                            // polls. The delay is computed after the increment, so the first retry
                            // uses the delay for 1.
                            if (resultsLiveData.value?.data.isNullOrEmpty()) {
                                if (viewModel.retryCount < 3) {
                                    viewModel.startRetryTimer()
                                    viewModel.retryCount++
                                    viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 2), getRetryDelay(viewModel.retryCount))
                                }
                            } else {
                                if (viewModel.retryCount < 10) {
                                    viewModel.retryCount++
                                    viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 3), getRetryDelay(viewModel.retryCount))
                                }
                            }
                        } else {
                            // The fallback here is 100, not the 30 used for `endHour`. With
                            // `showcount` 20, `resultcount` 50 and `lastRetryCount` 0, one more
                            // fetch runs and the count becomes 1; at most 2 such fetches happen.
                            if ((carListResponse.showcount ?: 0) < (carListResponse.resultcount
                                    ?: 100) && viewModel.lastRetryCount < 2
                            ) {
                                    viewModel.lastRetryCount++
                                    kotlinx.coroutines.delay(2000)
                                    viewModel.fetchResults(searchId, viewModel.endHour)
                            } else {
                                AppLogger.log("retrycount1 = ${viewModel.retryCount}")
                                AppLogger.log("showcount = ${carListResponse.showcount},resultcount = ${carListResponse.resultcount}")
                                // Complete, and everything shown or both fetches spent, so the search ends.
                                viewModel.noResultLiveData.value = (false)
                                viewModel.setPage(8)
                                EventBus.getDefault().post(CompletedData(true))

                                try {

                                    // Only a non-null empty list reports no results; any other
                                    // state sends the found event.
                                    if (resultsLiveData.value?.data?.isEmpty() == true) {
                                        viewModel.sendNoResultEvent(viewModel.resultCount)
                                    } else {
                                        viewModel.sendResultFoundEvent(viewModel.resultCount, "1")
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                } else {
                    // With no body, up to 3 retries follow at a fixed 2000 ms, sharing
                    // `retryCount` with the polling above.
                    viewModel.resetState()
                    viewModel.noResultLiveData.value = (false)
                    if (viewModel.retryCount < 3) {
                        viewModel.startRetryTimer()
                        viewModel.retryCount++
                        viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 4), 2000)
                    }
                }
            }

            is NetworkResult.Failure -> {
                // A null error code becomes 0 and is stored in `resultCount` for the event below.
                val errorCode = it.errorCode ?: 0
                val errorBody = it.errorMessage
                viewModel.resultCount = errorCode
                viewModel.resetState()

                // After completion, failures are not retried. Before completion the budget is 3
                // retries with no results or 5 with results, each 4000 ms apart, and when it runs
                // out `noResultLiveData` is set to false.
                if (!viewModel.searchCompleted) {
                    val empty = viewModel.resultsLiveData.value?.data.isNullOrEmpty()

                    if (empty) {
                        if (viewModel.errorRetryCount < 3) {
                            viewModel.startRetryTimer()
                            viewModel.errorRetryCount++
                            viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 0), 4000)
                        } else {
                            viewModel.noResultLiveData.value = false
                        }
                    } else {
                        if (viewModel.errorRetryCount < 5) {
                            viewModel.errorRetryCount++
                            viewModel.mainHandler.postDelayed(SearchIdRunnable(viewModel, searchId, 1), 4000)
                        } else {
                            viewModel.noResultLiveData.value = false
                        }
                    }
                }
                // Sent for every failure, including the ones that scheduled a retry.
                viewModel.sendNoResultEvent(viewModel.resultCount)
            }
        }
    }
}
