/*
 * Reads the view model's preferences: mode 0 yields the region's country code, or "us" when no
 * region is set, and other modes yield the preferred language.
 */
package app.hotels.coroutines

import app.prefs.PreferencesStore
import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel

class CountryResolver(private val viewModel: HotelLocViewModel, private val mode: Int) : () -> String {
    override fun invoke(): String = when (mode) {
        0 -> {
            (viewModel.preferences as PreferencesStore).region?.countryCode ?: "us"
        }
        else -> (viewModel.preferences as PreferencesStore).preferredLanguage
    }
}
