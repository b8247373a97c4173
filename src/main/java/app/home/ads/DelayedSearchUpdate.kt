package app.home.ads

import com.zennoto.rentalcars.ui.search.SearchViewModel
import kotlinx.coroutines.delay

suspend fun delayedSearchUpdate(
    searchViewModel: SearchViewModel,
) {
    // Waits 4000 ms, and if the scope is cancelled during the wait, inlineRetries is not
    // incremented.
    delay(4000)
    searchViewModel.inlineRetries++
    SearchViewModel.launchAdSearch(searchViewModel)
}
