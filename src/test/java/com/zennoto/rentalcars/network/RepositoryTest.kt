/*
 * Drives the Repository over real HTTP against a TravelApiServer, and through its Room-backed
 * store of recent locations. setUp puts the server's URL in the rentalcars.api.url system property
 * before it takes the repository from the app's generated singleton component, so the client that
 * component builds points at that server. settle collects a whole request flow, checks that it
 * opened with Loading and returns its final state. body then unwraps a Success into its Retrofit
 * response body. The search test feeds the sid from the session call and the searchid from
 * initialise into the polled results request.
 */
package com.zennoto.rentalcars.network

import androidx.test.core.app.ApplicationProvider
import app.callbacks.SingletonComponentImpl
import com.zennoto.rentalcars.dataprovider.CarListResponse
import com.zennoto.rentalcars.dataprovider.CarSearchInitialiseReponse
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.SessionResponse
import com.zennoto.rentalcars.online.CarRentalBase
import com.zennoto.rentalcars.room_db.db.AppDataBase
import java.nio.file.Paths
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import servers.TravelApiServer

// The repository as the app's singleton component builds it, over the stand-in travel API.
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private lateinit var server: TravelApiServer
    private lateinit var repository: Repository

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port. start returns the base URL, which must be in
        // the property before the repository is fetched below.
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        System.setProperty("rentalcars.api.url", server.start(0))
        // each test starts with its own database, not the one an earlier test left open
        AppDataBase.instance = null
        val app = ApplicationProvider.getApplicationContext<CarRentalBase>()
        // get() on the component's repository provider is cast to Repository so the tests can call
        // its request and storage methods directly.
        repository = (app.generatedComponent() as SingletonComponentImpl).repository.get() as Repository
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The last state a request flow emits, after its Loading. */
    private fun settle(flow: kotlinx.coroutines.flow.Flow<NetworkResult>): NetworkResult = runBlocking {
        // toList suspends until the flow completes, so a request flow that never completes would
        // block the test here.
        val states = flow.toList()
        assertEquals(NetworkResult.Loading, states.first())
        states.last()
    }

    /**
     * The assertion message carries the actual result when it is not a Success. The unchecked cast
     * accepts whatever T the caller names, and !! turns an empty body into a NullPointerException.
     */
    private fun <T> body(result: NetworkResult): T {
        assertTrue("expected success, got $result", result is NetworkResult.Success)
        @Suppress("UNCHECKED_CAST")
        return ((result as NetworkResult.Success).value as Response<T>).body()!!
    }

    /**
     * Shared by tests that need a valid sid but do not test the session call itself.
     */
    private fun newSession(): String = body<SessionResponse>(settle(repository.getSessionId("1001", "gb"))).sid!!

    @Test
    fun searchGoesFromSessionThroughInitialiseToCompletedResults() {
        val session = settle(repository.getSessionId("1001", "gb"))
        val sid = body<SessionResponse>(session).sid

        // Heathrow, 1 May 10:00 to 4 May 09:00, same drop-off
        val started = body<CarSearchInitialiseReponse>(settle(repository.getCarSearchInitialise(
            "2030-05-04", 9, "C-LON", "2030-05-01", 10, sid, "gb", null, "LHR", null
        )))
        assertEquals(false, started.error)
        val searchId = started.searchid!!

        // The search fills in over several polls; the last one is marked completed.
        var results: CarListResponse
        // The poll counter caps the loop at five requests, so a search that never completes ends
        // the loop instead of hanging. The polls > 1 check below then proves that at least one
        // incomplete page came first.
        var polls = 0
        do {
            results = body(settle(repository.getCarSearchList(searchId, sid, true, true, true, true, 30, "EUR", "gb")))
            polls++
        } while (results.completed != true && polls < 5)

        assertTrue(polls > 1)
        assertEquals(true, results.completed)
        val cars = results.carset!!
        // resultcount must agree with the number of cars actually returned in carset.
        assertEquals(results.resultcount, cars.size)
        assertTrue(cars.all { it.agency?.pickupLocation?.airportCode == "LHR" && it.currencyCode == "EUR" })
        assertEquals(setOf("recommended", "price", "distance"), results.sortmap!!.keys)
        assertNotNull(results.filterData?.policies)
    }

    @Test
    fun resultsOfAnUnknownSearchIdFailWithTheServersReason() {
        val sid = newSession()

        val result = settle(repository.getCarSearchList("cs-missing", sid, true, true, true, true, 30, "USD", "us"))

        // assertEquals needs the Failure to match in both the HTTP status and the server's exact
        // message text.
        assertEquals(NetworkResult.Failure(404, "no search with id cs-missing"), result)
    }

    @Test
    fun recentLocationsAreNewestFirstWithoutRepeatsAndClear() = runBlocking {
        val london = LocationListModel(id = "lon", name = "London", kayakId = "C-LON", kayakType = "city")
        val heathrow = LocationListModel(id = "lhr", name = "London Heathrow", kayakId = "LHR", kayakType = "ap")

        repository.saveRecentLocation(london)
        // The short sleeps give each save a distinct moment, so the newest-first order cannot tie.
        // Saving london a second time must move it to the front rather than add a second row.
        Thread.sleep(2)
        repository.saveRecentLocation(heathrow)
        Thread.sleep(2)
        repository.saveRecentLocation(london)
        assertEquals(listOf(london, heathrow), repository.getRecentLocations().first())

        repository.deleteAllLocations()
        assertEquals(emptyList<LocationListModel>(), repository.getRecentLocations().first())
    }
}
