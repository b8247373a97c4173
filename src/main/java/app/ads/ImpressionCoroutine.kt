/*
 * Requests an impression for adId and passes each result to the shared
 * ImpressionCollector.INSTANCE.
 */
package app.ads

import com.zennoto.rentalcars.ui.ad.ShowAdViewModel

class ImpressionCoroutine(
    private val viewModel: ShowAdViewModel,
    private val adId: String
) {
    suspend fun run() {
        val sharedFlow = viewModel.repository.getImpression(adId)
        sharedFlow.collect(ImpressionCollector.INSTANCE)
    }
}
