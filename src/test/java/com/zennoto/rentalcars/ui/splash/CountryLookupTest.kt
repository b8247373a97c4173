/*
 * Checks the splash's fallback when the SIM and network country codes are both empty:
 * SplashActivity4 has to get the region from two look-ups answered by a local IpLookupServer. The
 * test points the app at that server through the ip and geo URL system properties. It then runs
 * the main looper until a region is stored. The finally block clears both properties and stops the
 * server whether the test passes or fails.
 */
package com.zennoto.rentalcars.ui.splash

import testsupport.runMainUntil
import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.online.CarRentalBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.IpLookupServer

/** With no SIM or network country, the splash finds the country through the two IP look-ups. */
@RunWith(RobolectricTestRunner::class)
class CountryLookupTest {

    @Test
    fun withoutADeviceCountryTheIpLookupsPickTheRegion() {
        val app = ApplicationProvider.getApplicationContext<CarRentalBase>()
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimCountryIso("")
        telephony.setNetworkCountryIso("")
        // This machine's address is listed as German, so the geolocation answer is "DE".
        val lookup = IpLookupServer(mapOf("127.0.0." to "DE"))
        val base = lookup.start(0)
        // Both look-up URLs go to the same server and differ only in path and query.
        System.setProperty("rentalcars.ip.url", "$base?format=json")
        System.setProperty("rentalcars.geo.url", "${base}json/")
        try {
            Robolectric.buildActivity(SplashActivity4::class.java).setup()
            val store = app.preferences as PreferencesStore
            // runMainUntil gives up after 10 seconds if no region has been stored by then.
            runMainUntil(10_000) { store.getRegion() != null }
            assertEquals("de", store.getRegion()?.countryCode)
        } finally {
            // Clearing the properties keeps later tests from being pointed at the stopped server.
            System.clearProperty("rentalcars.ip.url")
            System.clearProperty("rentalcars.geo.url")
            lookup.stop()
        }
    }
}
