/*
 * Requests native inline ads for a session id with the inline and purchase queries, and hands each
 * result to InlineAdsCollector, which publishes the ranked list or flags the failure.
 */
package app.home.ads

import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.ui.search.SearchViewModel

suspend fun fetchNativeAdsCoroutine(
    model: SearchViewModel,
    sid: String,
    inlineAdQuery: AdInputData,
    purchaseQuery: PurchaseAdInputData,
    countryCode: String,
) {
    // A missing dropOffMode falls back to mode 0.
    val dropOffMode = model.dropOffMode.get()?.toInt() ?: 0
    model.repository.getNativeAdsList(
        sid, inlineAdQuery, purchaseQuery, dropOffMode, countryCode,
    ).collect(InlineAdsCollector(model))
}
