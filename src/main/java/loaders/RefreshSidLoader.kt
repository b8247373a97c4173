package loaders

import app.searchmain.FilterMatcher
import app.helpers.ResultWrapper
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs when new filter choices come back from the filter screen after the search has completed:
 * the rows of the sort tab on screen are worked out again over the stored results (off the main
 * thread) and shown.
 */
class RefreshSidLoader(private val viewModel: SearchMainViewModel) {

    suspend fun load() {
        val tab = viewModel.shownTab ?: return
        val rows = FilterMatcher.rows(tab.positions, viewModel.resultsLiveData.value?.data, viewModel.filterModel)
        withContext(Dispatchers.Main) {
            viewModel.filterLiveData.value = ResultWrapper(rows)
        }
    }
}
