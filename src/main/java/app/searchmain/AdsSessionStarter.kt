/*
 * Requests an ads session id for the stored user and the region's country code, but only when the
 * stored region allows ads, and passes each emission to a SessionCollector.
 */
package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

class AdsSessionStarter(private val viewModel: SearchMainViewModel) {

    suspend fun start() {
        val prefs = viewModel.preferences
        // -1 means no stored user, and then a fixed fallback id is sent instead.
        val userId = if (prefs.sessionUserId != -1)
            prefs.sessionUserId.toString()
        else "fallback_m4ac"

        val region = prefs.region
        val country = region?.countryCode.orEmpty()
        val availability = region?.adsAvailability ?: false

        if (availability) {
            viewModel.repository.getAdsSessionId(userId, country)
                .collect(SessionCollector(viewModel))
        }
    }
}
