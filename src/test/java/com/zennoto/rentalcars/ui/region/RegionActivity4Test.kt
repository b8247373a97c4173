/*
 * Runs RegionActivity4 under Robolectric and reads its country rows back from the RecyclerView,
 * tapping them by name. Each test checks what a tap or a back press leaves in the activity's
 * preferences and which activity starts next. A country with one language goes straight to
 * MainActivity4; a country with several first asks which one in an AlertDialog.
 */
package com.zennoto.rentalcars.ui.region

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.localization.LocaleWrapper
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.main.MainActivity4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

// The region screen as the app starts it: injected preferences, the asset list, the search field.
@RunWith(RobolectricTestRunner::class)
class RegionActivity4Test {

    private fun open(): RegionActivity4 {
        val activity = Robolectric.buildActivity(RegionActivity4::class.java).setup().get()
        // Idling lets posted work, such as the list's first data, run before the test reads the
        // rows.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun RegionActivity4.rows(): List<String> {
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.regionList)
        // measure(0, 0) passes UNSPECIFIED specs, and the tall layout gives the list room to
        // create its rows as child views; without the layout, childCount stays at 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.countryNameText).text.toString()
        }
    }

    private fun RegionActivity4.tap(name: String) {
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.regionList)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.countryNameText).text == name }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsTheCountriesAndFiltersAsTheUserTypes() {
        val activity = open()
        assertTrue(activity.rows().containsAll(listOf("United States", "Germany", "India")))
        // The lower-case query still matches "Germany", so the filter does not compare case. The
        // idle lets the filtered list arrive.
        activity.findViewById<TextView>(R.id.searchInput).text = "germ"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Germany"), activity.rows())
    }

    @Test
    fun aOneLanguageCountryIsStoredAndMainRestarts() {
        val activity = open()
        activity.tap("Germany")
        // getRegion() is null until a region is saved, hence the !!.
        val stored = activity.preferences.getRegion()!!
        assertEquals("de", stored.countryCode)
        assertEquals(true, stored.adsAvailability)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity4::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun twoLanguagesAskWhichAndTheNewRegionKeepsThePickedOne() {
        val activity = open()
        activity.tap("Switzerland")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val names = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        assertTrue(names.size > 1)
        // No activity starts while the language dialog is open.
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val stored = activity.preferences.getRegion()!!
        assertEquals("ch", stored.countryCode)
        // the second of de, fr, it
        assertEquals("fr", activity.preferences.getPreferredLanguage())
        // the app switches to it: every screen's context is wrapped in the stored language
        assertEquals(Locale("fr"), LocaleWrapper.wrap(activity.application).resources.configuration.locales[0])
        assertEquals(MainActivity4::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backWithoutAStoredRegionStaysAndAsks() {
        val activity = open()
        // With no stored region, back shows the select_region toast and keeps the activity open.
        // After saveRegion stores any region, even one with only a name, back finishes the
        // activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.select_region), ShadowToast.getTextOfLatestToast())
        activity.preferences.saveRegion(com.zennoto.rentalcars.dataprovider.RegionModel("Germany"))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
