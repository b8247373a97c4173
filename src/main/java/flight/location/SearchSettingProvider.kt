/*
 * Supplies a search setting for FlightLocViewModel by kind: 0 gives the stored region's country
 * code, any other kind the preferred language.
 */
package flight.location

import app.prefs.PreferencesStore
import com.zennoto.rentalcars.ui.flight.destination.FlightLocViewModel

class SearchSettingProvider(
    val viewModel: FlightLocViewModel,
    val kind: Int
) : Function0<String> {

    fun resolveSetting(): String {
        return when (kind) {
            0 -> {
                val prefs = viewModel.preferences as PreferencesStore
                val region = prefs.getRegion()
                // A missing region or country code falls back to "us".
                region?.countryCode ?: "us"
            }
            else -> {
                val prefs = viewModel.preferences as PreferencesStore
                prefs.getPreferredLanguage()
            }
        }
    }

    override fun invoke(): String {
        return resolveSetting()
    }
}
