package app.searchmain

import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.dataprovider.ProviderModel

/**
 * What the car lists report to the screen that shows them: the results screen gets the car rows,
 * their inline ads and the sort tabs; the car detail screen gets the deal rows. A screen handles
 * the calls of the lists it shows; the others do nothing there.
 */
interface CarInteractionListener {

    /** An ad row was bound (CarListAdapter). */
    fun onAdShown(data: AdsData) {}

    fun onAdClicked(data: AdsData, position: Int) {}

    fun onInfoButtonClick() {}

    fun onDetailsButtonClick(model: CarModel, position: Int) {}

    fun onSelectButtonClicked(model: CarModel) {}

    /** Another sort tab was picked (KeyTabAdapter). */
    fun onTabSelected(tab: KeyTabModel) {}

    fun onCarClicked(model: CarModel) {}

    fun onCarSelected(model: CarModel) {}

    fun onRefresh() {}

    /** A deal's book button (ProviderClickListener); buttonText is the button's label. */
    fun startCheckout(model: ProviderModel, buttonText: String) {}
}
