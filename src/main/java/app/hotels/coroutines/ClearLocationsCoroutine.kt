package app.hotels.coroutines

import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel

/**
 * Removes every stored location through the view model's repository. HotelLocCallbacks mode 3
 * calls this.
 */
suspend fun clearLocationsCoroutine(hotelLocViewModel: HotelLocViewModel) {
    hotelLocViewModel.repository.deleteAllLocations()
}
