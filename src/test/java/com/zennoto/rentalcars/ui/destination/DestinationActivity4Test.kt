/*
 * Runs DestinationActivity4 with Robolectric against a TravelApiServer whose URL goes into the
 * rentalcars.api.url property before each test, along with a saved gb region and a cleared
 * database singleton. open starts the screen with a position extra that chooses the field, plus
 * tabpos 1. tapRow gives the results list a fixed size so its rows exist, clicks one and then
 * drains the main looper. The tests type into the pick-up or drop-off field, wait for the list to
 * fill from the server, pick a row, and then check the stored location, the OneSignal tags and the
 * recent-locations list.
 */
package com.zennoto.rentalcars.ui.destination

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.onesignal.OneSignal
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.room_db.db.AppDataBase
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.TravelApiServer
import testsupport.waitFor

// The car location search, opened from the search tab for the pick-up (position 0) or the
// drop-off field, over the stand-in travel API.
@RunWith(RobolectricTestRunner::class)
class DestinationActivity4Test {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This is the same preferences file the app reads, so the region saved here is the one the
     * screen uses.
     */
    private val prefs = PreferencesStore(context.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE))
    private lateinit var server: TravelApiServer

    @Before
    fun setUp() {
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        System.setProperty("rentalcars.api.url", server.start(0))
        prefs.saveRegion(RegionModel(countryCode = "gb", supportedLanguages = listOf("en")))
        // each test starts with its own database, not the one an earlier test left open
        AppDataBase.instance = null
    }

    @After
    fun tearDown() = server.stop()

    private fun open(position: Int): DestinationActivity4 = Robolectric.buildActivity(
        DestinationActivity4::class.java,
        Intent(context, DestinationActivity4::class.java).putExtra("position", position).putExtra("tabpos", 1)
    ).setup().get()

    /**
     * Counts adapter items rather than laid-out children, so no layout is needed while waiting.
     */
    private fun rows(list: RecyclerView): Int = list.adapter!!.itemCount

    private fun tapRow(list: RecyclerView, index: Int) {
        // The AT_MOST height lets the list wrap its rows up to 1920 pixels instead of being forced
        // to full height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // list is unscrolled.
        list.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedTextListsPlacesAndAPickBecomesThePickUpLocation() {
        val activity = open(0)
        // Typing alone starts the search. The test waits on the row count, not on the request.
        activity.binding.textView11.setText("lon")
        waitFor("three places") { rows(activity.binding.recyclerView) == 3 }

        // The second of the three "lon" results is Heathrow, so the stored pick-up must carry the
        // LHR code.
        tapRow(activity.binding.recyclerView, 1)

        assertEquals("LHR", prefs.pickUpLocation?.apicode)
        // The drop-off stays unset because the pick-up field was the active one.
        assertNull(prefs.dropOffLocation)
        assertEquals("London", OneSignal.getTags()["carsFrom"])
        assertEquals("ap", OneSignal.getTags()["carsFromType"])
        assertTrue(activity.isFinishing)
        // the pick is also kept as a recent location, shown the next time the screen opens
        val next = open(0)
        waitFor("the recent location") { rows(next.binding.secondRecyclerView) == 1 }
        assertEquals(View.VISIBLE, next.binding.cslRecentLocations.visibility)
    }

    @Test
    fun recentLocationsAreClearedWithTheirSection() {
        val activity = open(0)
        // saveRecentLocation suspends, so runBlocking waits until the row is written.
        kotlinx.coroutines.runBlocking { activity.viewModel.saveRecentLocation(LocationListModel(id = "par", name = "Paris")) }
        waitFor("the recent location") { rows(activity.binding.secondRecyclerView) == 1 }

        activity.binding.tvClear.performClick()

        waitFor("the cleared recents") { rows(activity.binding.secondRecyclerView) == 0 }
        assertEquals(View.GONE, activity.binding.cslRecentLocations.visibility)
    }

    @Test
    fun theOtherFieldTakesTheDropOffAndBlankTextEmptiesTheList() {
        val activity = open(0)
        // Clicking the second field makes it the active one, so a picked row becomes the drop-off.
        activity.binding.textView12.performClick()
        activity.binding.textView12.setText("par")
        waitFor("two places") { rows(activity.binding.recyclerView) == 2 }
        // Text that is only whitespace must empty the list, and typing again must refill it.
        activity.binding.textView12.setText(" ")
        waitFor("an empty list") { rows(activity.binding.recyclerView) == 0 }
        activity.binding.textView12.setText("par")
        waitFor("two places") { rows(activity.binding.recyclerView) == 2 }

        tapRow(activity.binding.recyclerView, 0)

        // The stored name is the server's full place name, while the OneSignal tag below carries
        // only Paris.
        assertEquals("Paris, Ile-de-France, France", prefs.dropOffLocation?.name)
        assertNull(prefs.pickUpLocation)
        assertEquals("Paris", OneSignal.getTags()["carsTo"])
    }
}
