/*
 * Requests a session id through the view model's repository, using the stored user id and region,
 * and passes every emitted result to SessionResultCollector.
 */
package app.deals

import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel

class SessionFetcher(
    private val viewModel: CarDetailViewModel
) {
    suspend fun run() {
        // A stored id of -1 is replaced by a fixed placeholder id.
        val userId = if (viewModel.preferences.getSessionUserId() == -1) "fallback_m4ac" else "${viewModel.preferences.getSessionUserId()}"
        val countryCode = viewModel.preferences.getRegion()?.countryCode ?: "us"
        
        viewModel.repository.getSessionId(userId, countryCode).collect(
            collector = SessionResultCollector(viewModel)
        )
    }
}
