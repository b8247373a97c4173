/*
 * Reuses the stored ads session while it is still valid, launching the ad search if HAS_POP_ADS
 * allows, and otherwise requests a new ads session whose results go to AdSessionCollector.
 */
package app.home.ads

import com.zennoto.rentalcars.ui.search.SearchViewModel
import app.prefs.PreferencesStore
import app.helpers.isPreferenceExpired
import app.logging.AppLogger

suspend fun adSessionFetcher(model: SearchViewModel) {
    // With no stored ads session, the expiry check gets a creation time of 0.
    val sidTime = model.preferences.sessionIdAds?.sidCreatedTime ?: 0L

    // Reuse is only considered when notifLabel is "normal" and the expiry-check flag is "true" or
    // absent; otherwise the code goes straight to a new request.
    if (model.preferences.notifLabel  == "normal" &&
        ((model.preferences as PreferencesStore).prefs
            .getString("session_id_time_expiry_check", "true") ?: "true") == "true"
    ) {
        // check session is expired or not
        if (!isPreferenceExpired(sidTime, model.preferences)) {
            val hasPopAds = (model.preferences as PreferencesStore).prefs
                .getString("HAS_POP_ADS", "true")
            if ((hasPopAds ?: "true") == "true") SearchViewModel.launchAdSearch(model)
            return
        }
    }

    val sessionUserId =
        if (model.preferences.sessionUserId == -1) "fallback_m4ac" else model.preferences.sessionUserId.toString()

    // set default country if need
    val region = model.preferences.getRegion()
    val countryCode = region?.countryCode ?: ""
    // No request is made when there is no region or when its adsAvailability is false.
    if (region == null || !region.adsAvailability) return

    AppLogger.get("INLINE_ADS").log("AD SESSION = " + sessionUserId + ", " + countryCode)
    model.repository.getAdsSessionId(sessionUserId, countryCode)
        .collect(AdSessionCollector(model))
}
