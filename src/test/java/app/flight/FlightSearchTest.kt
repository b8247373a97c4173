/*
 * Robolectric tests of the flight form's search button. For each test a local UserSessionServer
 * answers the session client, and a Timber tree keeps every logged message so a test can find the
 * session request body and its answer. A search with complete legs opens a view intent with the
 * partner deep link, logs exit_click and starts a session for the registered user. A leg without
 * an arrival is stopped by a toast before any of that.
 */
package app.flight

import testsupport.waitFor
import testsupport.startFacebookSdk
import android.content.Intent
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.network.ResultCallback
import com.zennoto.rentalcars.user_session.body.AddUserBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.zennoto.rentalcars.user_session.responses.AddUserResponse
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import servers.UserSessionServer
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class FlightSearchTest {

    private val start = LocalDate.now().plusDays(20)
    private val jfk = FlightLocModel("JFK", "New York JFK", "New York, United States", "JFK")
    private val lax = FlightLocModel("LAX", "Los Angeles LAX", "Los Angeles, United States", "LAX")

    /**
     * The messages logged while the tree is planted. Adding and reading both hold the list's lock.
     */
    private val logs = ArrayList<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(logs) { logs += message }
        }
    }
    private lateinit var server: UserSessionServer

    @Before
    fun setUp() {
        // The session client keeps the address it was first given for the whole test run, so a
        // server started by an earlier test is taken over on its port.
        server = UserSessionServer()
        server.startForApp()
        Timber.plant(tree)
    }

    @After
    fun tearDown() {
        // Uprooting the tree keeps later tests' messages out of this list.
        Timber.uproot(tree)
        server.stop()
    }

    /**
     * The first message containing part, or null while none has arrived.
     */
    private fun log(part: String) = synchronized(logs) { logs.firstOrNull { it.contains(part) } }

    /**
     * Registers a device user with the local server and returns its user_id. runBlocking waits for
     * the call. The value stays -1 if onError runs, since that case is ignored.
     */
    private fun registeredUser(): Int = runBlocking {
        var userId = -1
        UserSessionRetrofitRepository.dataManager.addUserData(FlightTests.app, AddUserBody("device-1", "gaid"), object : ResultCallback {
            override fun onSuccess(data: Any?) { userId = (data as AddUserResponse).user_id!! }
            override fun onError(code: Int, errorMessage: String) = Unit
        })
        userId
    }

    @Test
    fun aSearchOpensThePartnerLinkAndStartsASession() {
        val userId = registeredUser()
        val prefs = FlightTests.prefs()
        // The session start reads these two values, which appear in the body as user_id and route.
        prefs.prefs.edit().putInt("SESSION_USER_ID", userId).putString("organic", "google").commit()
        prefs.saveFlightData(FlightModel(jfk, lax, SelectedFlightDateModel(start, start.plusDays(7))))
        // What the Facebook SDK's own start-up provider does on a device (Robolectric runs none of
        // the libraries' providers).
        startFacebookSdk()
        val (main, form) = FlightTests.openTab<FlightFragment>()
        // Round trip, so the link's path carries both the departure and the return date.
        form.requireView().findViewById<View>(R.id.rbRoundTrip).performClick()

        form.requireView().findViewById<View>(R.id.searchButton).performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The path is built as /flights/DEP-ARR/outbound date/return date/economy/1adults, with
        // the user id as enc_cid.
        assertEquals("https://www.kayak.com/in?a=YOUR_AFFILIATE_ID&encoder=27_1&enc_cid=$userId&enc_pid=deeplink" +
            "&url=/flights/JFK-LAX/$start/${start.plusDays(7)}/economy/1adults", opened.dataString)
        val exit = FirebaseAnalytics.getInstance(FlightTests.app).loggedEvents.single { it.name == "exit_click" }
        assertEquals("flight_button", exit.params!!.getString("type"))
        // The session request is answered off the test thread, so the test waits for the success
        // log before reading the body it sent.
        waitFor("the session answer") { log("Success Response") != null }
        val body = log("START_SESSION_BODY")!!
        assertTrue(body, body.contains("\"user_id\":$userId") && body.contains("\"type\":\"deeplink\"") &&
            body.contains("\"route\":\"google\"") && body.contains("\"vertical\":\"flight\""))
    }

    @Test
    fun aLegWithoutArrivalIsNotSearched() {
        // The leg has no arrival, which the button's check must catch.
        FlightTests.prefs().saveFlightData(FlightModel(jfk, null, SelectedFlightDateModel(start, start.plusDays(7))))
        val (main, form) = FlightTests.openTab<FlightFragment>()

        form.requireView().findViewById<View>(R.id.searchButton).performClick()

        // The check runs before anything else, so nothing is opened and no exit_click is logged.
        assertEquals("Please select an arrival airport", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(FirebaseAnalytics.getInstance(FlightTests.app).loggedEvents.none { it.name == "exit_click" })
    }
}
