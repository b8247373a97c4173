/*
 * Checks how SearchResultCollector, working on search "cs-1", changes the retry counters and
 * LiveData of a SearchMainViewModel. The view model is built over a Retrofit service and an
 * in-memory Room database. The view model and collector are fields, so JUnit makes new ones for
 * each test and the counters start from zero every time. Each test emits results in sequence and
 * reads the counters afterwards.
 */
package app.searchmain

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.helpers.ResultWrapper
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.CarListResponse
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.network.ApiService
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.network.Repository
import com.zennoto.rentalcars.room_db.db.AppDataBase
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The polling rules of the results search, fed straight to its collectors. Nothing reaches the
 * network: the next polls are only scheduled on the main looper, which the tests do not run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchCollectorsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = PreferencesStore(app.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE))
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(ApiService::class.java)
    /**
     * The repository and the view model share one store, so both read the same stored values.
     */
    private val viewModel = SearchMainViewModel(
        app, Repository(api, Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).build(), app, store), store
    )
    private val collector = SearchResultCollector(viewModel, "cs-1")

    @Test
    fun failedPollsRetryFiveTimesOnceCarsAreShown() = runBlocking {
        // (three times while none are shown: SearchMainActivity4Test)
        viewModel.resultsLiveData.value = ResultWrapper(listOf(CarModel()))
        // Six failures are sent. Five are counted, and the sixth finds the limit reached, so the
        // count stays at 5.
        repeat(6) { collector.emit(NetworkResult.Failure(500, "boom")) }
        assertEquals(5, viewModel.errorRetryCount)
        // Cars are already on screen, so reaching the limit does not mark the search as having no
        // results.
        assertEquals(false, viewModel.noResultLiveData.value)
    }

    @Test
    fun aCompletedSearchShowingFewerCarsThanFoundFetchesTwiceMoreThenEnds() = runBlocking {
        // The search is complete but shows 1 car of the 2 found, which is the case that fetches
        // again.
        val partial = NetworkResult.Success(Response.success(
            CarListResponse(error = false, completed = true, showcount = 1, resultcount = 2, carset = listOf(CarModel()))
        ))
        // The first two emits are the two extra fetches. lastRetryCount counts them while
        // pageState stays unset.
        repeat(2) { collector.emit(partial) }
        assertEquals(2, viewModel.lastRetryCount)
        assertNull(viewModel.pageState.value)

        // The third identical result ends the fetching: pageState becomes 8 and no-results stays
        // false.
        collector.emit(partial)
        assertEquals(8, viewModel.pageState.value)
        assertEquals(false, viewModel.noResultLiveData.value)
    }
}
