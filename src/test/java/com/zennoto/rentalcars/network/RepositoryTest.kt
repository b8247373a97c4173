package com.zennoto.rentalcars.network

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zennoto.rentalcars.dataprovider.CarListResponse
import com.zennoto.rentalcars.dataprovider.CarSearchInitialiseReponse
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.SessionResponse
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
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import servers.TravelApiServer

// The repository needs no part of the app's start, so a plain Application hosts it. The client is
// built as SingletonSwitchingProvider builds it (Moshi with Kotlin adapters, coroutine call
// adapter), over the stand-in travel API.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryTest {

    private lateinit var server: TravelApiServer
    private lateinit var database: AppDataBase
    private lateinit var repository: Repository

    @Before
    fun setUp() {
        server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
        val baseUrl = server.start(0)
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val api = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(baseUrl)
            .build()
            .create(ApiService::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>()
        database = Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).build()
        repository = Repository(api, database, app, PreferencesStore(app.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)))
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    /** The last state a request flow emits, after its Loading. */
    private fun settle(flow: kotlinx.coroutines.flow.Flow<NetworkResult>): NetworkResult = runBlocking {
        val states = flow.toList()
        assertEquals(NetworkResult.Loading, states.first())
        states.last()
    }

    private fun <T> body(result: NetworkResult): T {
        assertTrue("expected success, got $result", result is NetworkResult.Success)
        @Suppress("UNCHECKED_CAST")
        return ((result as NetworkResult.Success).value as Response<T>).body()!!
    }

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
        var polls = 0
        do {
            results = body(settle(repository.getCarSearchList(searchId, sid, true, true, true, true, 30, "EUR", "gb")))
            polls++
        } while (results.completed != true && polls < 5)

        assertTrue(polls > 1)
        assertEquals(true, results.completed)
        val cars = results.carset!!
        assertEquals(results.resultcount, cars.size)
        assertTrue(cars.all { it.agency?.pickupLocation?.airportCode == "LHR" && it.currencyCode == "EUR" })
        assertEquals(setOf("recommended", "price", "distance"), results.sortmap!!.keys)
        assertNotNull(results.filterData?.policies)
    }

    @Test
    fun resultsOfAnUnknownSearchIdFailWithTheServersReason() {
        val sid = newSession()

        val result = settle(repository.getCarSearchList("cs-missing", sid, true, true, true, true, 30, "USD", "us"))

        assertEquals(NetworkResult.Failure(404, "no search with id cs-missing"), result)
    }

    @Test
    fun recentLocationsAreNewestFirstWithoutRepeatsAndClear() = runBlocking {
        val london = LocationListModel(id = "lon", name = "London", kayakId = "C-LON", kayakType = "city")
        val heathrow = LocationListModel(id = "lhr", name = "London Heathrow", kayakId = "LHR", kayakType = "ap")

        repository.saveRecentLocation(london)
        Thread.sleep(2)
        repository.saveRecentLocation(heathrow)
        Thread.sleep(2)
        repository.saveRecentLocation(london)
        assertEquals(listOf(london, heathrow), repository.getRecentLocations().first())

        repository.deleteAllLocations()
        assertEquals(emptyList<LocationListModel>(), repository.getRecentLocations().first())
    }
}
