/*
 * Checks the rules the search tab follows: when it reuses or requests sessions, how it stops
 * retrying, and which fields the search button requires. setUp starts a local TravelApiServer,
 * stores a user id and a gb region with no domain. Each test then opens MainActivity4 and lets the
 * main thread run until the wanted state holds. Session age comes from the SidModel time stamp:
 * one saved 18 minutes ago is kept, and one saved 20 minutes ago is replaced.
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
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.network.NetworkResult
import com.zennoto.rentalcars.ui.main.MainActivity4
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import servers.TravelApiServer
import testsupport.runMainUntil
import testsupport.startFacebookSdk

// The rules the search tab rests on: session reuse, retry limits, the search button's checks.
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferencesStore(context.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE))
    private lateinit var server: TravelApiServer

    @Before
    fun setUp() {
        startFacebookSdk()
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        // Port 0 picks a free port, and the returned URL goes into the property the app reads for
        // its API base.
        System.setProperty("rentalcars.api.url", server.start(0))
        prefs.prefs.edit().putInt("SESSION_USER_ID", 1001).commit()
        // This region has only a country code and a language, with no domain and no ads flag set.
        prefs.saveRegion(RegionModel(countryCode = "gb", supportedLanguages = listOf("en")))
    }

    @After
    fun tearDown() = server.stop()

    private fun openTab(): SearchFragment {
        val activity = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first()
    }

    /** Runs the main thread until the condition holds, or for 5 s when it never does. */
    private fun settle(condition: () -> Boolean = { false }) = runMainUntil(5_000, done = condition)

    @Test
    fun aCarSessionIsKeptFor19Minutes() {
        val minute = 60_000L
        // The time stamp is 18 minutes in the past, under the 19-minute limit, so opening the tab
        // must leave "recent" in place.
        prefs.saveSessionId(SidModel("recent", System.currentTimeMillis() - 18 * minute))
        openTab()
        // With no condition, settle runs the full 5 s. That gives the tab time to replace the
        // session if it were going to.
        settle()
        assertEquals("recent", prefs.sessionId?.sid)

        // At 20 minutes the session is past the limit, so this second open must fetch a new one.
        // settle returns as soon as the id changes.
        prefs.saveSessionId(SidModel("old", System.currentTimeMillis() - 20 * minute))
        openTab()
        settle { prefs.sessionId?.sid != "old" }
        assertNotEquals("old", prefs.sessionId?.sid)
    }

    @Test
    fun throttledSessionsAreRetriedAtMostThreeTimes() {
        // The tab's own view model is used, so the counters set below are the ones its collectors
        // read.
        val model = openTab().searchViewModel
        settle { prefs.sessionId != null }
        val kept = prefs.sessionId
        // Both counters already stand at 3, the limit, so a 429 must neither send another request
        // nor raise them.
        model.carSessionRetries = 3
        model.adSessionRetries = 3
        // emit is a suspending call, so runBlocking runs both collectors on the test thread one
        // after the other.
        runBlocking {
            CarSessionCollector(model).emit(NetworkResult.Failure(429, "Too Many Requests"))
            AdSessionCollector(model).emit(NetworkResult.Failure(429, "Too Many Requests"))
        }
        assertEquals(3, model.carSessionRetries)
        assertEquals(3, model.adSessionRetries)
        // The car session stored before the failures is left as it was.
        assertEquals(kept, prefs.sessionId)
        // an ads session that is refused for good falls back to the external ad
        assertEquals(true, model.adLiveData.value)
    }

    @Test
    fun searchNeedsThePickUpAndInDifferentModeTheDropOff() {
        val fragment = openTab()
        val view = fragment.requireView()
        // No pick-up place is stored yet, so the click only shows the select_pickup toast and
        // starts no screen.
        view.findViewById<TextView>(R.id.searchButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.select_pickup), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)

        prefs.savePickUpLocation(LocationListModel(id = "lon", name = "London"))
        // Turning on the different drop-off mode makes the drop-off required as well. With only
        // the pick-up set, the toast asks for the drop-off.
        view.findViewById<TextView>(R.id.different_drop_off).performClick()
        view.findViewById<TextView>(R.id.searchButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.select_drop), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
    }
}
