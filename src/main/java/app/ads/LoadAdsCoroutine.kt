package app.ads

import com.zennoto.rentalcars.ui.ad.ShowAdActivity
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel

/**
 * The start of the local-ads screen's load: the ads are requested with the stored ads session, or
 * a new session is asked for first (ShowAdViewModel.requestAds).
 */
class LoadAdsCoroutine(private val activity: ShowAdActivity) {

    fun run() {
        ShowAdViewModel.requestAds(activity.viewModel)
    }
}
