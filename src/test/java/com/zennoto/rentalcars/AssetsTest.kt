package com.zennoto.rentalcars

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.helpers.LocalizedStrings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.LanguageModel
import com.zennoto.rentalcars.dataprovider.RegionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The bundled lists are read the way their readers read them: LocalizedStrings.readAsset, then Gson.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private inline fun <reified T> read(name: String): List<T> =
        Gson().fromJson(LocalizedStrings.readAsset(context, name), object : TypeToken<List<T>>() {}.type)

    @Test
    fun everyCountryOffersOnlyLanguagesTheLanguageListNames() {
        val languages = read<LanguageModel>("languages.json").map { it.language_code }
        val regions = read<RegionModel>("kayak_countries.json")
        assertFalse(regions.isEmpty())
        for (region in regions) {
            // detectUserCountry compares the phone's lower-case country code with these
            assertEquals(region.countryCode!!.lowercase(), region.countryCode)
            assertTrue(region.countryName, region.fullDomainName!!.endsWith("/"))
            // RegionActivity4 drops a code it cannot find in languages.json
            assertTrue(region.countryName, languages.containsAll(region.supportedLanguages!!))
        }
    }

    @Test
    fun everyPopularHotelLocationCarriesItsSearchKey() {
        val locations = read<DestinationModel>("popular_locations_hotel.json")
        assertFalse(locations.isEmpty())
        for (location in locations) {
            assertFalse(location.displayname, location.strippedEntityKey.isNullOrEmpty())
            assertEquals("city", location.displayType?.type)
        }
    }
}
