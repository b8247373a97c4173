/*
 * Drives the car search tab of MainActivity4 against a local TravelApiServer. setUp points the app
 * at the server through a system property, then seeds the preferences with a user id, a pick-up
 * place and a region. Each test opens the tab, waits for the pop-up ad and taps views to check the
 * intents they start. The region's domain is taken from the server's own address, so ad pixels and
 * deal links lead back to the server whose counters the test reads. The preferences must be
 * written before openTab builds the activity, since the tab shows the stored place on its first
 * layout.
 */
package app.home.ads

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4
import com.zennoto.rentalcars.ui.destination.DestinationActivity4
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.TravelApiServer
import testsupport.startFacebookSdk
import testsupport.waitFor

// The car search tab (page 0 of MainActivity4) over the stand-in travel API: a user with an id,
// a region with ads and a stored pick-up place.
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the file named M4_CarRental. The pick-up text the tab shows is checked against what
     * is saved here, so both sides must use this same name.
     */
    private val prefs = PreferencesStore(context.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE))
    private val london = LocationListModel(id = "lon", name = "London, England, United Kingdom", cityonly = "London",
        apicode = "LON", ctid = "C-LON", kayakId = "C-LON", kayakType = "city", loctype = "city")
    private lateinit var server: TravelApiServer

    @Before
    fun setUp() {
        startFacebookSdk()
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        // Port 0 lets the server take any free port. The returned base URL is the only address the
        // rest of the test uses.
        val api = server.start(0)
        // This is set before any activity is built, so the tab's first requests already go to this
        // test's server.
        System.setProperty("rentalcars.api.url", api)
        // The value is written with commit, not apply, so it is stored before the activity starts
        // and reads it.
        prefs.prefs.edit().putInt("SESSION_USER_ID", 1001).commit()
        prefs.savePickUpLocation(london)
        // regionOf drops BASE_PATH from the server URL, so a URL ending in that path becomes the
        // bare origin used as the region's site.
        prefs.saveRegion(regionOf("gb", api))
    }

    /**
     * setUp starts a new server for every test, and this stops it so none outlives its test.
     */
    @After
    fun tearDown() = server.stop()

    /** The region whose site is the stand-in server, so ad pixels reach it. */
    private fun regionOf(country: String, api: String) = RegionModel(countryCode = country, currencyCode = "GBP",
        fullDomainName = api.removeSuffix(TravelApiServer.BASE_PATH), supportedLanguages = listOf("en"), adsAvailability = true)

    /**
     * This builds MainActivity4 through its whole start and runs the queued main-thread work once,
     * then takes the first SearchFragment attached. Replies that come back later from the server
     * are waited for with waitFor, not here.
     */
    private fun openTab(): SearchFragment {
        val activity = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first()
    }

    private fun tap(fragment: SearchFragment, id: Int): android.content.Intent? =
        tapView(fragment, fragment.requireView().findViewById(id))

    /**
     * It clicks, idles the main looper, and returns the next started intent, or null when the
     * click started nothing. Robolectric removes the intent it returns, so each call sees only
     * starts made after the previous call.
     */
    private fun tapView(fragment: SearchFragment, view: android.view.View): android.content.Intent? {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(fragment.requireActivity()).nextStartedActivity
    }

    @Test
    fun formGetsSessionsShowsTheBestAdAndOpensItsScreens() {
        val fragment = openTab()

        // The ad appears only after the session replies come back from the server, so one idle is
        // not enough and the test polls.
        waitFor("the pop-up ad") { ShadowDialog.getLatestDialog() != null }
        val ad = ShadowDialog.getLatestDialog()
        assertEquals("City cars from one place", ad.findViewById<TextView>(R.id.headlineText).text.toString())
        // Both the car session and the ads session must be stored by the time the ad shows.
        assertNotNull(prefs.sessionId?.sid)
        assertNotNull(prefs.sessionIdAds?.sid)
        // The impression URL is a path on the server. Stripping its prefix leaves the key that
        // impressionCount counts under.
        val pixel = prefs.adsList.first().impressionUrl!!.removePrefix("/impression/")
        waitFor("the ad's impression") { server.impressionCount(pixel) == 1 }
        // the session's cluster cookie (sent as Set-Cookie) is kept for the booking links
        assertEquals("2", prefs.prefs.getString("cluster_val", null))
        // the ad's button opens its deal, a path on the region's site, and closes the pop-up
        val deepLink = prefs.adsList.first().deepLink!!
        // The deep link is a relative path, and it is joined to the region's domain below.
        assertTrue(deepLink.startsWith("/ads/"))
        assertEquals(prefs.region!!.fullDomainName!!.replace("http://", "https://") + deepLink,
            tapView(fragment, ad.findViewById(R.id.dealButton))?.dataString)
        assertFalse(ad.isShowing)

        val view = fragment.requireView()
        // The stored place shows as its name followed by its api code in parentheses.
        assertEquals("London, England, United Kingdom (LON)", view.findViewById<TextView>(R.id.pickUpLocationText).text.toString())
        // Only the end is checked, because the date in front of the time depends on the day the
        // test runs.
        assertTrue(view.findViewById<TextView>(R.id.pickUpDateText).text.endsWith("12 PM"))

        val search = tap(fragment, R.id.searchButton)!!
        assertEquals(SearchMainActivity4::class.java.name, search.component?.className)
        // The -1 defaults make a missing extra fail, as opposed to passing as 0.
        assertEquals(0, search.getIntExtra("tabpos", -1))
        val place = tap(fragment, R.id.pickUpLocationText)!!
        assertEquals(DestinationActivity4::class.java.name, place.component?.className)
        assertEquals(0, place.getIntExtra("position", -1))
        assertEquals(CalendarActivity4::class.java.name, tap(fragment, R.id.pickUpDateText)?.component?.className)
    }

    @Test
    fun withNoAdForTheTripTheExternalAdShows() {
        // The same server domain is kept under a different country code, and only the country
        // changes which pop-up appears.
        prefs.saveRegion(regionOf("it", System.getProperty("rentalcars.api.url")!!))
        val fragment = openTab()

        waitFor("the pop-up ad") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        // Exactly one dialog is shown, so the external ad is the only pop-up and does not appear
        // on top of a regular ad.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // its button opens the partner's search for the stored trip (no airport code: JFK)
        val url = tapView(fragment, dialog.findViewById(R.id.viewDealButton))!!.dataString!!
        // The dates in the URL must be the stored ones, so they are read from the same store the
        // tab used.
        val dates = prefs.dateModel!!
        assertTrue(url, url.startsWith("https://www.autorentals.com/cars/search?cid=98001&location=JFK&pickupLocation=JFK" +
            "&dropoffLocation=JFK&oneway=no&pickupDate=${dates.startDate}&pickupTime="))
        // The times after each date are left unchecked, and only the drop-off date is matched.
        assertTrue(url, url.contains("&dropoffDate=${dates.endDate}&dropoffTime="))
    }
}
