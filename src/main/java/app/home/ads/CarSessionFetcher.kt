/*
 * Requests a new car session unless the stored one is still valid, passing results to
 * CarSessionCollector; unlike the ads fetcher, it has no region availability check and does
 * nothing more when the session is reused.
 */
package app.home.ads

import com.zennoto.rentalcars.ui.search.SearchViewModel
import app.prefs.PreferencesStore
import app.helpers.isPreferenceExpired
import app.logging.AppLogger

suspend fun carSessionFetcher(model: SearchViewModel) {
    val sidTime = model.preferences.sessionId?.sidCreatedTime ?: 0L

    if (model.preferences.notifLabel == "normal" &&
        ((model.preferences as PreferencesStore).prefs
            .getString("session_id_time_expiry_check", "true") ?: "true") == "true"
    ) {
        // check session is expired or not
        if (!isPreferenceExpired(sidTime, model.preferences)) return
    }

    val sessionUserId =
        if (model.preferences.sessionUserId == -1) "fallback_m4ac" else model.preferences.sessionUserId.toString()

    // set default country if need
    val countryCode =
        model.preferences.getRegion()?.countryCode ?: "us"

    // The country falls back to "us" when no region or code is stored, so once past the expiry
    // check the request is made even without a region.
    AppLogger.get("CAR_RESULT").log("SESSION = " + sessionUserId + ", " + countryCode)
    model.repository.getSessionId(sessionUserId, countryCode)
        .collect(CarSessionCollector(model))
}
