/*
 * Asks the repository for an ads session id and hands the results to AdSessionCollector.
 */
package app.ads

import com.zennoto.rentalcars.ui.ad.ShowAdViewModel

class FallbackAdCoroutine(
  private val viewModel: ShowAdViewModel
) {

    suspend fun run() {
        // A sessionUserId of -1 is replaced by a fixed string.
        val sessionId = if (viewModel.preferences.sessionUserId == -1) "fallback_m4ac" else viewModel.preferences.sessionUserId.toString()
        val region = viewModel.preferences.region
        val countryCode = region?.countryCode.orEmpty()


        // With no region, or ads unavailable, no request is made.
        if (region == null || !region.adsAvailability)
            return


        val sharedFlow = viewModel.repository.getAdsSessionId(sessionId, countryCode)
        sharedFlow.collect(AdSessionCollector(viewModel))
    }
}
