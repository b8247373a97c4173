package app.home.ads

import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.ui.search.SearchViewModel

/**
 * Every result from this request is handled by a new InlineAdsCollector bound to this model.
 */
suspend fun fetchNativeAdsCoroutine(
    model: SearchViewModel,
    website: String,
    inlineQuoteOptions: AdInputData,
    thirdPartyWebview: PurchaseAdInputData,
    pickUpLAl: String,
) {
    // A missing dropOffMode falls back to location action 0.
    val locationAction = model.dropOffMode.get()?.toInt() ?: 0
    model.repository.getNativeAdsList(
        website, inlineQuoteOptions, thirdPartyWebview, locationAction, pickUpLAl,
    ).collect(InlineAdsCollector(model))
}
