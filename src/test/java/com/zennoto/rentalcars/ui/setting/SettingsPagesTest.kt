/*
 * Exercises the settings tab of MainActivity4 and the region, currency, profile, about and login
 * activities it leads to. settingsTab opens the main activity on page_4 through
 * FlightTests.openTab and returns the activity together with its PreferencesFragment, whose
 * binding rows are clicked directly. The other tests build one activity alone. They then check
 * what it leaves in the M4_CarRental shared preferences, in FirebaseAuth, or in the next started
 * intent.
 */
package com.zennoto.rentalcars.ui.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callback.DispatchCallback
import app.flight.FlightTests
import app.screens.PreferencesFragment
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.ui.about.AboutActivity4
import com.zennoto.rentalcars.ui.currency.CurrencyActivity
import com.zennoto.rentalcars.ui.login.LoginActivity
import com.zennoto.rentalcars.ui.region.RegionActivity4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The fourth tab of MainActivity4 and the screens it opens, as a user reaches them.
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    /**
     * Runs the main looper until nothing is queued, so posted click handlers and callbacks finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settingsTab() = FlightTests.openTab<PreferencesFragment>(R.id.page_4)

    @Test
    fun theRowsOpenRegionCurrencyProfileAndAbout() {
        val (main, page) = settingsTab()
        // Each row is checked right after its click, because nextStartedActivity removes the
        // intent it returns.
        for ((row, screen) in listOf(
            page.binding.regionRow to RegionActivity4::class.java,
            page.binding.currencyRow to CurrencyActivity::class.java,
            page.binding.profileRow to EditProfileActivity::class.java,
            page.binding.aboutRow to AboutActivity4::class.java
        )) {
            row.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun logOutAsksThenSignsOutAndOpensLogin() {
        val (main, page) = settingsTab()
        page.binding.logOutRow.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button confirms. The idle lets the sign-out finish and the login screen
        // start.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page.signingOut)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileBackLeavesAndAboutBackLeaves() {
        val profile = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        profile.findViewById<android.view.View>(R.id.backButton).performClick()
        assertTrue(profile.isFinishing)
        val about = Robolectric.buildActivity(AboutActivity4::class.java).setup().get()
        about.findViewById<android.view.View>(R.id.backButton).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun profileSignOutClearsTheStoredDataAndOpensLogin() {
        val profile = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // The same M4_CarRental file the app's store uses; region_obj is seeded so the test can
        // see whether the sign-out clears it.
        val prefs = profile.getSharedPreferences("M4_CarRental", 0)
        prefs.edit().putString("region_obj", "{}").commit()
        profile.findViewById<android.view.View>(R.id.saveButton).performClick()
        idle()
        // Robolectric has no Google Play services: Google's sign-out fails, and nothing is cleared.
        assertEquals("{}", prefs.getString("region_obj", null))
        assertTrue(!profile.isFinishing)
        // The Google sign-out the profile's save waits for (ProfileClickListener kind 1), done.
        DispatchCallback(profile, 1).onComplete(Tasks.forResult(null))
        assertTrue(prefs.all.isEmpty())
        assertTrue(profile.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPickedCurrencyIsStoredWithTheRegion() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val prefs = app.getSharedPreferences("M4_CarRental", 0)
        // Seeds a German region priced in EUR, so the pick should change only the currency and
        // leave the country code de.
        prefs.edit().putString("region_obj", Gson().toJson(RegionModel("Germany", null, "de", null, "EUR"))).commit()
        val currency = Robolectric.buildActivity(CurrencyActivity::class.java).setup().get()
        val list = currency.findViewById<RecyclerView>(R.id.currencyList)
        // Laying the list out makes its rows child views that can be read by index.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        val codes = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.abbreviationText).text.toString() }
        // The list order is fixed: it is neither alphabetical nor led by the stored EUR.
        assertEquals(listOf("USD", "GBP", "CAD", "EUR", "CHF", "AUD", "INR"), codes)

        list.getChildAt(codes.indexOf("GBP")).performClick()

        // region_obj is read back as RegionModel JSON: currencyCode is replaced while countryCode
        // stays, so the whole stored region is rewritten with only the currency changed.
        val stored = Gson().fromJson(prefs.getString("region_obj", null), RegionModel::class.java)
        assertEquals("GBP", stored.currencyCode)
        assertEquals("de", stored.countryCode)
        assertTrue(currency.isFinishing)
    }

    @Test
    fun aSignInOpensTheRegionScreenAndTheProfileShowsTheUser() {
        // A minimal FirebaseUser: not anonymous, listed as its own provider with id google.com,
        // and carrying a name and an email for the profile to show.
        val user = object : FirebaseUser() {
            override fun isAnonymous() = false
            override fun getProviderData() = listOf(this)
            override fun getProviderId() = "google.com"
            override fun getDisplayName() = "Ana Lima"
            override fun getEmail() = "ana@example.com"
        }
        FirebaseAuth.getInstance().setAccount(user)
        // The finally block clears the account and signs out, so later tests start with no current
        // user.
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // With a signed-in user, skip moves on to the next screen instead of showing an error.
            login.findViewById<android.view.View>(R.id.skipText).performClick()
            idle()
            // Nothing stored yet (a sign-out clears it): the region comes first.
            assertEquals(RegionActivity4::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
            assertTrue(login.isFinishing)

            val profile = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
            assertEquals("Ana Lima", profile.findViewById<TextView>(R.id.nameText).text.toString())
            assertEquals("ana@example.com", profile.findViewById<TextView>(R.id.emailText).text.toString())
        } finally {
            FirebaseAuth.getInstance().setAccount(null)
            FirebaseAuth.getInstance().signOut()
        }
    }

    @Test
    fun signInOffersGoogleAndSkipAndSkipWithoutAnAccountShowsTheErrorAndStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val buttons = login.findViewById<android.view.ViewGroup>(R.id.loginButtons)
        // Among the container's children only googleButton is clickable.
        assertEquals(listOf(R.id.googleButton), (0 until buttons.childCount).map { buttons.getChildAt(it) }.filter { it.isClickable }.map { it.id })
        login.findViewById<android.view.View>(R.id.googleButton).performClick()
        // The Google button starts an activity; the test checks only that one was started.
        assertTrue(shadowOf(login).nextStartedActivity != null)
        // Without an account, skip shows a non-empty toast and the login screen stays open.
        login.findViewById<android.view.View>(R.id.skipText).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertTrue(!login.isFinishing)
    }
}
