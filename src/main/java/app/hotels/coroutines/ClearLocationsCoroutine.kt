package app.hotels.coroutines

import app.prefs.PreferencesStore
import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel

/**
 * Removes the recent hotel picks (hotel_history) and empties the list that shows them. The
 * repository's recent locations are the car search's and stay. HotelLocCallbacks mode 3 calls
 * this.
 */
suspend fun clearLocationsCoroutine(hotelLocViewModel: HotelLocViewModel) {
    (hotelLocViewModel.preferences as PreferencesStore).prefs.edit().remove("hotel_history").apply()
    hotelLocViewModel.mutableHistory.value = emptyList()
}
