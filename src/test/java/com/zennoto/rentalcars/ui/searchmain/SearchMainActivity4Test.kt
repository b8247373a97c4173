/*
 * Drives SearchMainActivity4 against a ResultsScreens fixture, which starts the travel API and
 * session servers and stores a London search for a British region before launch. tearDown stops
 * both servers. Each test launches with tabpos 0, waits on the view model's state, and then reads
 * the car adapter and the row bindings. Rows can be read only after ResultsScreens.layOut has
 * bound them. binding() casts a view holder to CarItemViewHolder to reach its generated views.
 */
package com.zennoto.rentalcars.ui.searchmain

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import app.searchmain.CarItemViewHolder
import com.zennoto.rentalcars.dataprovider.KeyTabModel
import com.zennoto.rentalcars.dataprovider.SidModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchMainActivity4Test {

    /**
     * JUnit makes a new instance for each test, so each test gets fresh servers and a freshly
     * stored search.
     */
    private val screens = ResultsScreens()

    @After
    fun tearDown() = screens.stop()

    private fun launch(): SearchMainActivity4 = Robolectric.buildActivity(
        SearchMainActivity4::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SearchMainActivity4::class.java).putExtra("tabpos", 0)
    ).setup().get()

    @Test
    fun searchShowsTheCarsWithAnAdOnEveryFifthRow() {
        val activity = launch()
        screens.waitFor("the search to complete") { activity.viewModel.pageState.value == 8 }
        screens.waitFor("the inline ads") { activity.carAdapter.ads.size == 2 }

        val list = activity.binding.resultsList
        // Binding can lag behind layout, so every pass lays the list out again.
        // executePendingBindings returns Unit, so the check is non-null exactly when a holder
        // exists at that position, and the call also flushes pending bindings.
        screens.waitFor("the rows to be drawn") {
            screens.layOut(list)
            (0 until 6).all { list.findViewHolderForAdapterPosition(it)?.binding()?.executePendingBindings() != null }
        }
        // six London cars in the first sort tab's order, the ads (best paying first) on rows 0 and 5
        assertEquals(6, list.adapter!!.itemCount)
        // keyTabs holds the sort tabs in this order; each carries its own positions list.
        assertEquals(listOf("recommended", "price", "distance"), activity.keyTabAdapter.keyTabs.map { (it as KeyTabModel).key })
        val headlines = (0 until 6).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.binding().adHeadlineText
            if (row.visibility == View.VISIBLE) row.text.toString() else null
        }
        // take(5) checks rows 0 to 4 exactly; row 5 is only checked for a visible headline.
        assertEquals(listOf("City cars from one place", null, null, null, null), headlines.take(5))
        assertTrue(headlines[5] != null)
        assertEquals(View.GONE, activity.binding.noResultView.visibility)
        // the inline ad opens its deep link, a path on the region's site
        list.findViewHolderForAdapterPosition(0)!!.binding().adClickView.performClick()
        val deepLink = activity.carAdapter.ads[0].deepLink!!
        assertTrue(deepLink.startsWith("/ads/"))
        assertEquals(screens.domain.replace("http://", "https://") + deepLink, shadowOf(activity).nextStartedActivity.dataString)
        // another sort tab shows the rows in its order
        screens.layOut(activity.binding.tabsList)
        activity.binding.tabsList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals((activity.keyTabAdapter.keyTabs[1] as KeyTabModel).positions, activity.carAdapter.positions)
        // each ad shown is counted once at the stand-in
        val firstAd = activity.carAdapter.ads[0]
        // The impression id is the last path segment of the ad's impression URL. The server counts
        // hits per id, so a count of 1 shows a single report despite the repeated layouts and the
        // tab change.
        assertEquals(1, screens.server.impressionCount(firstAd.impressionUrl!!.substringAfterLast('/')))
    }

    @Test
    fun eachRowMarksDoorsAndAirConditioningFromAnyFeatureAndTicksTwoPoliciesUnderTheLocation() {
        val activity = launch()
        screens.waitFor("the search to complete") { activity.viewModel.pageState.value == 8 }
        val list = activity.binding.resultsList
        screens.layOut(list)
        for (row in 0 until list.adapter!!.itemCount) {
            // positions maps a displayed row to an index in cars, so the checks follow the current
            // tab's order.
            val car = activity.carAdapter.cars[activity.carAdapter.positions[row]]
            val binding = list.findViewHolderForAdapterPosition(row)!!.binding()
            val features = car.car!!.features!!
            assertEquals(features.any { it.contains("doors") }, binding.doorsIcon.visibility == View.VISIBLE)
            assertEquals(features.contains("Air conditioning"), binding.imageViewAc.visibility == View.VISIBLE)
            val text = binding.locationText.text as android.text.Spanned
            val ticks = text.getSpans(0, text.length, android.text.style.ImageSpan::class.java)
            // minOf caps the expected ticks: a car with three policies shows 2, one with a single
            // policy shows 1, one with none shows 0.
            assertEquals(minOf(2, car.filter!!.policies!!.size), ticks.size)
            // indexOf returns -1 when there is no newline, and then any span start of 0 or more
            // passes.
            assertTrue(ticks.all { text.getSpanStart(it) > text.indexOf('\n') })
        }
    }

    @Test
    fun anExpiredSessionIsRenewedBeforeTheSearch() {
        // The timestamp is current, so the stored session is not old by time; only its id is one
        // the server never issued.
        screens.store.saveSessionId(SidModel("sid-the-server-never-issued", System.currentTimeMillis()))
        val activity = launch()
        screens.waitFor("the search to complete") { activity.viewModel.pageState.value == 8 }

        assertEquals(6, activity.carAdapter.cars.size)
        assertTrue(screens.store.getSessionId()!!.sid != "sid-the-server-never-issued")
        // the cluster cookie of the new session (Set-Cookie) is kept for the booking links
        assertEquals("2", screens.store.prefs.getString("cluster_val", null))
    }

    @Test
    fun anUnknownSearchIsPolledThreeTimesMoreThenShowsTheNoResultView() {
        // with no pick-up place the stand-in refuses the search: the screen stops on its no-result view
        screens.store.savePickUpLocation(null)
        val activity = launch()
        screens.waitFor("the refused search") { activity.binding.noResultView.visibility == View.VISIBLE }

        // retrySearch is called directly with a search id the server does not know; the wait below
        // expects the retries to stop at errorRetryCount 3 with the no-result view shown again.
        activity.retrySearch("cs-unknown", 0)
        screens.waitFor("the retries to end") {
            activity.viewModel.errorRetryCount == 3 && activity.binding.noResultView.visibility == View.VISIBLE
        }
        assertTrue(activity.carAdapter.cars.isEmpty())
    }

    @Test
    fun aLostConnectionShowsTheAdStripAndItsReturnSearchesAgain() {
        val activity = launch()
        // the connection drops while the search is still under way
        screens.waitFor("the search's first answer") { activity.viewModel.lastSearchId != null && !activity.viewModel.searchCompleted }
        val firstSearch = activity.viewModel.lastSearchId
        val app = ApplicationProvider.getApplicationContext<Context>()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the same network can be restored after the drop.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)

        // A null active network plus the connectivity broadcast puts the screen offline: firstLoad
        // is cleared and adsLiveData turns true.
        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(activity.firstLoad)
        assertEquals(true, activity.viewModel.adsLiveData.value)

        connectivity.setActiveNetworkInfo(network)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, activity.viewModel.adsLiveData.value)
        // A new lastSearchId shows the search was started again, not just continued.
        screens.waitFor("the search to run again") { activity.viewModel.lastSearchId != firstSearch }
    }

    private fun RecyclerView.ViewHolder.binding() = (this as CarItemViewHolder).binding
}
