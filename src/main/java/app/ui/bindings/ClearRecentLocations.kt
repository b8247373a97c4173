/*
 * Suspending helper that asks the destination view model's repository to delete its stored
 * locations.
 */
package app.ui.bindings

import com.zennoto.rentalcars.ui.destination.DestinationViewModel

suspend fun clearRecentLocations(dest: DestinationViewModel) {
    dest.repository.deleteAllLocations()
}
