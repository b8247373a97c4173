/*
 * Requests the impression for impressionId and passes each result to the shared
 * ImpressionCollector.INSTANCE.
 */
package app.home.ads

import app.ads.ImpressionCollector
import com.zennoto.rentalcars.ui.search.SearchViewModel

suspend fun impressionCoroutine(
    model: SearchViewModel,
    impressionId: String,
) {
    model.repository.getImpression(impressionId).collect(ImpressionCollector.INSTANCE)
}
