package loaders

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs when new filter choices come back from the filter screen after the search has completed:
 * the sort tab on screen is shown again (SearchMainViewModel.selectTab), its rows worked out over
 * the stored results with the new choices.
 */
class RefreshSidLoader(private val viewModel: SearchMainViewModel) {

    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.shownTab?.let(viewModel::selectTab)
        }
    }
}
