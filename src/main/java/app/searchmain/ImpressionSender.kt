/*
 * Fetches the impression for the given id from the view model's repository and passes each
 * emission to the shared ImpressionCollector.
 */
package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

class ImpressionSender(private val viewModel: SearchMainViewModel, private val impressionId: String){
    suspend fun send(){
        viewModel.repository.getImpression(impressionId).collect(
            ImpressionCollector.INSTANCE)
    }

}
