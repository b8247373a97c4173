/*
 * Handles a failed add-user request. After three retries it clears isLoading on Main and stops;
 * otherwise it waits 500 ms, counts the retry and launches addAppUser again.
 */
package app.main.listeners

import com.zennoto.rentalcars.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger

suspend fun retryAddUser(it: String, viewModel: MainViewModel) {
    AppLogger.tag("ADD_USER").log("Error Response= $it")
    // The counter only grows here, so a fourth failure ends the loop.
    if (viewModel.pendingRequests >= 3) {
        withContext(Dispatchers.Main) {
            viewModel.isLoading = false
        }
        return
    }
    delay(500)
    viewModel.pendingRequests++
    viewModel.scope.launch {
        viewModel.addAppUser()
    }
}
