/*
 * Requests native ads with the given sid, input data and ad unit. Each emitted result is fed to a
 * fresh AdResultCollector.
 */
package app.ads

import com.zennoto.rentalcars.dataprovider.AdInputData
import com.zennoto.rentalcars.dataprovider.PurchaseAdInputData
import com.zennoto.rentalcars.ui.ad.ShowAdViewModel

class AdsFetchCoroutine(
    private val viewModel: ShowAdViewModel,
    private val sid: String,
    private val inputData: AdInputData,
    private val inputData2: PurchaseAdInputData,

    private val adUnitId: String
) {

    suspend fun run() {
        // A null tripType is passed as a refreshInterval of 0.
        val refreshInterval = viewModel.tripType.get() ?: 0

        val sharedFlow = viewModel.repository.getNativeAdsList(
            sid,
            inputData,
            inputData2,
            refreshInterval,
            adUnitId
        )

        // run stays suspended until the flow completes.
        sharedFlow.collect(AdResultCollector(viewModel))
    }
}
