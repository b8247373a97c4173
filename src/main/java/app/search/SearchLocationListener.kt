package app.search

import com.zennoto.rentalcars.dataprovider.LocationListModel

/**
 * What a place picked on the car location search does (ActionClickListener kind 1): the list the
 * place came from is cleared, then the place becomes the pick-up or the drop-off location.
 */
interface SearchLocationListener {
    fun clearPickUp()
    fun onPickUpSelected(location: LocationListModel)
    fun clearDropOff()
    fun onDropOffSelected(location: LocationListModel)
}
