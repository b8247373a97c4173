package com.zennoto.rentalcars.ui.searchmain

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.dataprovider.SelectedDateModel
import java.nio.file.Paths
import java.time.Duration
import java.time.LocalDate
import servers.TravelApiServer
import servers.UserSessionServer

/**
 * The travel API stand-in and the stored search the results, filter and detail screens start
 * from: a London car search for a British user (the home screen stores it this way).
 */
class ResultsScreens {

    val server = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
    val apiUrl: String = server.start(0)
    private val sessions = UserSessionServer()
    /** The stand-in's root: the ads' impression paths hang from it. */
    val domain: String = apiUrl.removeSuffix("/v1/api/")
    val store = PreferencesStore(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
    )

    init {
        System.setProperty("rentalcars.api.url", apiUrl)
        sessions.startForApp()
        store.saveRegion(RegionModel("United Kingdom", "gb", "gb", domain, "GBP", listOf("en"), true))
        store.savePickUpLocation(
            LocationListModel(id = "lon", name = "London, England, United Kingdom", apicode = "LON", ctid = "C-LON",
                kayakId = "C-LON", kayakType = "city", loctype = "city")
        )
        val start = LocalDate.now().plusDays(7)
        store.prefs.edit().putString("date_model", Gson().toJson(
            SelectedDateModel(start.toString(), start.plusDays(3).toString(), "10am", "10am"))).apply()
    }

    fun stop() {
        server.stop()
        sessions.stop()
    }

    /** Runs the main looper, moving its clock on, until done() holds (the network runs meanwhile). */
    fun waitFor(what: String, done: () -> Boolean) = testsupport.waitFor(what, 20_000, Duration.ofMillis(250), done)

    /** Lays the list out so its rows are bound. */
    fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }
}
