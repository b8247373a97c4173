package regions

import app.region.RegionInterface
import com.zennoto.rentalcars.dataprovider.RegionModel

/**
 * The host of the region list: a tapped row (RegionInterface.select) is a region selection.
 */
interface RegionSelectionListener : RegionInterface {
    fun onRegionSelected(region: RegionModel)

    fun onRegionRetry()

    override fun select(region: RegionModel) = onRegionSelected(region)
}
