package app.ads

import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4

/**
 * The click callback of the results screen's ad strip (app.searchmain.AdsAdapter, through
 * AdClickListener): the ad and its position go to the screen, as for an ad in the car list.
 */
class AdClickCallback(private val activity: SearchMainActivity4) : (AdsData, Int) -> Unit {

    override fun invoke(ad: AdsData, position: Int) {
        activity.onAdClicked(ad, position)
    }
}
