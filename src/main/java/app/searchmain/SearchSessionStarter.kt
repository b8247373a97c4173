/*
 * Asks the repository for a session id and feeds its flow to `SessionResponseCollector`. A stored
 * user id of -1 is swapped for a fixed fallback string, and a missing region uses country code
 * "us".
 */
package app.searchmain

import app.prefs.PreferencesStore
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

class SearchSessionStarter(private val viewModel: SearchMainViewModel) {

    suspend fun start() {

        val userIdNumber = (viewModel.preferences as PreferencesStore).getSessionUserId()

        val userId = if (userIdNumber == -1) "fallback_m4ac" else "$userIdNumber"
        viewModel.repository.getSessionId(
            userId,
            (viewModel.preferences as PreferencesStore).getRegion()?.countryCode ?: "us"
        ).collect(SessionResponseCollector(viewModel))
    }
}
