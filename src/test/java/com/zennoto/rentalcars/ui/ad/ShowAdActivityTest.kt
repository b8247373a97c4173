/*
 * Runs ShowAdActivity with Robolectric against a TravelApiServer and a UserSessionServer, both
 * started before each test and stopped after it. Setup stores a US region whose domain is the API
 * URL without BASE_PATH, together with a Boston pick-up, so the ads request, the impression calls
 * and the expected browser URL all resolve against the same local server. start builds the
 * activity from an AD notification intent and returns its controller, so a test can pause and
 * resume it, while open returns just the activity. The last test bypasses the screen and feeds an
 * AdsResponse straight into AdResultCollector to check how the view model orders and saves the
 * ads.
 */
package com.zennoto.rentalcars.ui.ad

import testsupport.waitFor
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdResultCollector
import app.ads.AdsAdapter
import app.callbacks.SingletonComponentImpl
import app.prefs.PreferencesStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.AdsResponse
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.dataprovider.NotificationType
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.network.Repository
import com.zennoto.rentalcars.online.CarRentalBase
import com.zennoto.rentalcars.ui.main.MainActivity4
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import servers.TravelApiServer
import servers.UserSessionServer

/**
 * The local-ads screen a tapped ad notification opens, against the stand-in travel API: it asks
 * for an ads session, lists the ads of the stored trip and reports their impressions; a tapped ad
 * is logged and opened in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class ShowAdActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Context>() as CarRentalBase
    private val store get() = app.preferences as PreferencesStore
    private lateinit var server: TravelApiServer
    private val sessions = UserSessionServer()
    private lateinit var domain: String

    @Before
    fun startServerAndStoreTrip() {
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        val api = server.start(0)
        System.setProperty("rentalcars.api.url", api)
        sessions.startForApp()
        // removeSuffix leaves the URL unchanged if it does not end in BASE_PATH. The domain is
        // reused for the region and for the expected browser address.
        domain = api.removeSuffix(TravelApiServer.BASE_PATH)
        store.saveRegion(RegionModel("United States", "us", "us", domain, "USD", listOf("en"), true))
        store.savePickUpLocation(LocationListModel(id = "1", name = "Boston", kayakId = "15830", kayakType = "city"))
    }

    @After
    fun stopServers() {
        server.stop()
        sessions.stop()
    }

    private fun start(): ActivityController<ShowAdActivity> {
        // Only the title and the AD type are set. The activity receives this object under the
        // extra key "data".
        val data = NotificationData(title = "Cheap cars", type = NotificationType.AD)
        val intent = Intent(app, ShowAdActivity::class.java).putExtra("data", data)
        // setup() carries the activity through create, start and resume, so its ads request is
        // already running when the test gets the controller.
        return Robolectric.buildActivity(ShowAdActivity::class.java, intent).setup()
    }

    private fun open(): ShowAdActivity = start().get()

    @Test
    fun theScreenListsTheTripsAdsAndOpensATappedOne() {
        val screen = start()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as AdsAdapter
        // The ads arrive asynchronously, so the test polls the adapter instead of asserting
        // straight after setup.
        waitFor("the ads") { adapter.itemCount > 0 }

        // The server's two ads for the stored trip are expected in rank order.
        assertEquals(listOf(1, 2), adapter.ads.map { it.rank })
        assertEquals("local", store.getNotifLabel())
        // Each shown ad reports its impression to the ad's own address on the region's domain.
        waitFor("the impression") { server.impressionCount(adapter.ads[0].impressionUrl!!.substringAfterLast('/')) > 0 }
        assertEquals(1, server.impressionCount(adapter.ads[0].impressionUrl!!.substringAfterLast('/')))

        // A tap on the first row's adContainer should both log the click and launch the browser
        // intent read below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.adContainer).performClick()

        val events = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }
        assertTrue(events.containsAll(listOf("local_notification", "ad_click_native")))
        // Exactly one native impression event, even though two ads are listed.
        assertEquals(1, events.count { it == "ad_impression_native" })
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // the ad's deep link is a path on the region's site
        assertTrue(adapter.ads[0].deepLink!!.startsWith("/ads/"))
        assertEquals(domain.replace("http://", "https://") + adapter.ads[0].deepLink, browser.dataString)
        // Coming back from the browser leaves for the main screen.
        screen.pause().resume()
        assertEquals(MainActivity4::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStoredAdsSessionIsUsedAndANewOneIsKeptForTheNextVisit() {
        // An ads session the server never gave out is refused; the screen then asks for a new one
        // and stores it where the next request reads it.
        store.saveSessionIdAds(SidModel("expired", 0))
        val adapter = open().findViewById<RecyclerView>(R.id.recyclerView).adapter as AdsAdapter
        waitFor("the ads") { adapter.itemCount > 0 }

        // The screen must have replaced the refused sid with the new one in the store.
        val sid = store.getSessionIdAds()!!.sid
        assertTrue(sid != "expired")

        // The next visit goes straight to the ads with that session.
        val again = open().findViewById<RecyclerView>(R.id.recyclerView).adapter as AdsAdapter
        waitFor("the ads of the next visit") { again.itemCount > 0 }
        // The second visit reuses the stored sid rather than asking for another one.
        assertEquals(sid, store.getSessionIdAds()!!.sid)
        assertEquals(2, again.itemCount)
    }

    @Test
    fun adsAreShownAndKeptBestRankFirst() = runBlocking {
        val component = app.generatedComponent() as SingletonComponentImpl
        // The view model is built by hand from the component's repository and the app's
        // preferences, so no activity is involved.
        val viewModel = ShowAdViewModel(app, component.repository.get() as Repository, app.preferences)
        // Three ads out of order, one of them with no rank at all.
        val answer = AdsResponse(listOf(AdsData(site = "c", rank = 3), AdsData(site = "none"), AdsData(site = "a", rank = 1)))

        // emit suspends, which is why the whole test runs inside runBlocking. The success response
        // never touches the network.
        AdResultCollector(viewModel).emit(NetworkResult.Success(Response.success(answer)))

        // Rank 1 comes before rank 3, and the unranked ad goes last. The same order must hold both
        // in the LiveData and in the saved list.
        assertEquals(listOf("a", "c", "none"), viewModel.ads.value!!.map { it.site })
        assertEquals(listOf("a", "c", "none"), store.getAdsList().map { it.site })
    }
}
