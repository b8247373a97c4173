package app.helpers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The helpers need no part of the app's start, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUtilsTest {

    private val store = PreferencesStore(
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)
            .also { it.edit().clear().commit() }
    )

    private fun minutesAgo(minutes: Long) = System.currentTimeMillis() - minutes * 60_000

    @Test
    fun anotherLabelThanNormalExpiresEverySessionId() {
        // The 19-minute rule of the normal label runs through the search tab (SearchRulesTest).
        store.saveNotifLabel("push")
        assertTrue(isPreferenceExpired(minutesAgo(1), store))
    }

    @Test
    fun flightLocationIsShownAsNameAndAirportCode() {
        assertEquals("New York (JFK)", formatLocation(FlightLocModel("JFK", "John F. Kennedy", "New York", "JFK")))
        assertEquals("", formatLocation(null))
    }
}
