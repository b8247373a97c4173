package app.region

import com.zennoto.rentalcars.dataprovider.RegionModel

/**
 * The host of a region or currency list (FilterAdapter modes 1 and 0): told which region was
 * picked, with its currency when a currency row was tapped.
 */
interface RegionInterface {
    fun select(region: RegionModel)
}
