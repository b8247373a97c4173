/*
 * Follows the path from the search results screen into CarDetailActivity4 with Robolectric.
 * ResultsScreens supplies the API URL, the store, the polling waits and the forced layouts, and is
 * stopped after each test. Each detail screen is built from the intent the results screen actually
 * started, so it receives whatever car the results passed on. The tests cover three cases: the
 * deal tabs with their booking link and exit event, the notice row for a car no site offers to pay
 * now, and a 429 session failure that is not retried once the count is already at 3.
 */
package com.zennoto.rentalcars.ui.cardetail

import android.app.Application
import android.content.Intent
import androidx.room.Room
import app.deals.SessionResultCollector
import com.zennoto.rentalcars.network.ApiService
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.network.Repository
import com.zennoto.rentalcars.room_db.db.AppDataBase
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import app.deals.DealListAdapter
import app.deals.ProviderDealViewHolder
import com.zennoto.rentalcars.dataprovider.ProviderModel
import app.searchmain.CarItemViewHolder
import com.zennoto.rentalcars.ui.searchmain.ResultsScreens
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.startFacebookSdk

@RunWith(RobolectricTestRunner::class)
class CarDetailActivity4Test {

    /**
     * A new instance for each test, because JUnit builds the class once per test method.
     */
    private val screens = ResultsScreens()

    /**
     * The Facebook SDK is started in init, before any activity that might use it is built.
     */
    init {
        startFacebookSdk()
    }

    @After
    fun tearDown() = screens.stop()

    @Test
    fun aResultOpensItsDealsByTabAndBooksThroughTheConnectLink() {
        val results = Robolectric.buildActivity(SearchMainActivity4::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SearchMainActivity4::class.java)).setup().get()
        screens.waitFor("the search to complete") { results.viewModel.pageState.value == 8 }
        // the car offered by the most sites comes first (recommended): the London Compact
        screens.layOut(results.binding.resultsList)
        (results.binding.resultsList.findViewHolderForAdapterPosition(0) as CarItemViewHolder).binding.detailsButton.performClick()

        // nextStartedActivity is the intent the details button launched. Building the detail
        // screen from it passes along the car's extras.
        val detail = Robolectric.buildActivity(CarDetailActivity4::class.java, shadowOf(results).nextStartedActivity).setup().get()
        val deals = detail.binding.dealList
        // Lays out the deal list and forces each row's pending data binding, so that nameText
        // holds its bound value. It then reads the names in adapter order.
        fun names(): List<String> {
            screens.layOut(deals)
            return (0 until deals.adapter!!.itemCount).map {
                val row = (deals.findViewHolderForAdapterPosition(it) as ProviderDealViewHolder).binding
                row.executePendingBindings()
                row.nameText.text.toString()
            }
        }
        screens.waitFor("the deals") { deals.adapter!!.itemCount > 0 }

        // pay now: the best deal, then every pay-now site behind "more deals from"
        assertEquals(listOf("DriveCompare"), names())
        // A visible navigationLayout means more deals are hidden. Clicking it must reveal the
        // second pay-now site.
        assertEquals(View.VISIBLE, detail.binding.navigationLayout.visibility)
        detail.binding.navigationLayout.performClick()
        assertEquals(listOf("DriveCompare", "RentBroker"), names())
        // pay at pick-up
        detail.binding.payAtPickupTab.performClick()
        assertEquals(listOf("WheelDeals"), names())

        (deals.findViewHolderForAdapterPosition(0) as ProviderDealViewHolder).binding.bookButton.performClick()
        val opened = shadowOf(detail).nextStartedActivity
        // The WheelDeals provider's url is looked up so the expected booking link can be built
        // from it.
        val provider = (deals.adapter as DealListAdapter).items.map { it as ProviderModel }.single { it.name == "WheelDeals" }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The provider's URL is UTF-8 URL-encoded into the url query parameter, followed by
        // countryCode=gb and cluster=2.
        assertEquals("https://connect.carsearch.example/book/car?url=" + URLEncoder.encode(provider.url, "utf-8") +
            "&countryCode=gb&cluster=2", opened.dataString)
        // single() also asserts that exactly one exit_click event was logged.
        assertEquals("detail_screen", FirebaseAnalytics.getInstance(detail).loggedEvents
            .single { it.name == "exit_click" }.params!!.getString("screen_name"))
    }

    @Test
    fun aPageWithNoDealKeepsItsNoticeOnceTheRowIsBound() {
        val results = Robolectric.buildActivity(SearchMainActivity4::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SearchMainActivity4::class.java)).setup().get()
        screens.waitFor("the search to complete") { results.viewModel.pageState.value == 8 }
        // the SUV is offered only by a site paid at pick-up
        results.onCarClicked(results.carAdapter.cars.single { it.car?.carclass == "SUV" })

        val detail = Robolectric.buildActivity(CarDetailActivity4::class.java, shadowOf(results).nextStartedActivity).setup().get()
        val deals = detail.binding.dealList
        screens.waitFor("the deals") { deals.adapter!!.itemCount > 0 }
        screens.layOut(deals)
        val row = (deals.findViewHolderForAdapterPosition(0) as ProviderDealViewHolder).binding
        row.executePendingBindings()
        // With no pay-now deal, the first row's name field carries the notice instead of a site
        // name.
        assertEquals("No site offers this car to pay now", row.nameText.text.toString())
    }

    @Test
    fun aThrottledSessionIsRetriedAtMostThreeTimes() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The Repository is built by hand over an in-memory Room database and the test store, so
        // this test skips the app's singleton graph.
        val api = Retrofit.Builder().baseUrl(screens.apiUrl).build().create(ApiService::class.java)
        val viewModel = CarDetailViewModel(app,
            Repository(api, Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).build(), app, screens.store), screens.store)
        // The count starts at 3. An unchanged count after the 429 shows that no fourth session
        // request was made, and loading must end as false.
        viewModel.count = 3
        SessionResultCollector(viewModel).emit(NetworkResult.Failure(429, "Too Many Requests"))
        assertEquals(3, viewModel.count)
        assertEquals(false, viewModel.loadingState.value)
    }
}
