package app.ads

import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.ui.ad.ShowAdActivity

/**
 * The click callback of the local-ads list (AdsAdapter, through AdClickListener): a tapped ad is
 * logged, reported to the session service and opened by ShowAdActivity.trackAdClick.
 */
class AdClickHandler(private val activity: ShowAdActivity) : (AdsData, Int) -> Unit {

    override fun invoke(ad: AdsData, position: Int) {
        ShowAdActivity.trackAdClick(activity, ad)
    }
}
