/*
 * Collects the repository's recent-locations stream, handing each emission to a
 * RecentLocationsCollector bound to the same view model.
 */
package app.ui.bindings

import com.zennoto.rentalcars.ui.destination.DestinationViewModel

suspend fun collectRecentLocations(dest: DestinationViewModel) {
    dest.repository.getRecentLocations().collect(RecentLocationsCollector(dest))
}
