package com.zennoto.rentalcars.ui.setting

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.screens.PreferencesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.about.AboutActivity4
import com.zennoto.rentalcars.ui.login.LoginActivity
import com.zennoto.rentalcars.ui.main.MainActivity4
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settingsTab(): Pair<MainActivity4, PreferencesFragment> {
        val main = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = nav.menu.getItem(3).itemId
        idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<PreferencesFragment>().single()
        return main to page
    }

    @Test
    fun theRowsOpenRegionProfileAndAbout() {
        val (main, page) = settingsTab()
        for ((row, screen) in listOf(
            page.binding.regionRow to RegionActivity4::class.java,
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
        profile.getSharedPreferences("M4_CarRental", 0).edit().putString("region_obj", "{}").commit()
        profile.findViewById<android.view.View>(R.id.saveButton).performClick()
        idle()
        assertTrue(profile.getSharedPreferences("M4_CarRental", 0).all.isEmpty())
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipWithoutAnAccountShowsTheErrorAndStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.skipText).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertTrue(!login.isFinishing)
    }
}
