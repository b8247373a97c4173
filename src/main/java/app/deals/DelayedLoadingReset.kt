/*
 * Waits 1.5 seconds, then sets the view model's loading state to false.
 */
package app.deals

import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel
import kotlinx.coroutines.delay

class DelayedLoadingReset(
    private val viewModel: CarDetailViewModel
) {
    suspend fun run() {
        delay(1500L)
        viewModel.loadingState.value = false
    }
}
