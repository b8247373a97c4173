/*
 * Drives MainActivity4 under Robolectric against two local servers: a travel API read from a JSON
 * stub file, and a user-session server that answers the registration. startServers starts both
 * before each test, fixes the SIM country and seeds the stored install id. stopServers shuts them
 * down, skipping the session server when sessionsUp says a test already stopped it. Tests open the
 * activity through open(). The referrer test first registers a fake Play Store referrer service
 * with playStoreReferrer, so the service exists before the activity starts.
 */
package com.zennoto.rentalcars.ui.main

import testsupport.waitFor
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.main.listeners.addAppUser
import app.prefs.PreferencesStore
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.online.CarRentalBase
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.TravelApiServer
import servers.UserSessionServer

/**
 * The main screen: its four pages picked from the bottom navigation, back, the stored flags that
 * decide what shows, and the user registration that follows the install referrer.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivity4Test {

    private val app = ApplicationProvider.getApplicationContext<Context>() as CarRentalBase
    /**
     * A getter rather than a stored field, so each use reads app.preferences again.
     */
    private val store get() = app.preferences as PreferencesStore
    private val travel = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
    private val sessions = UserSessionServer()
    private var sessionsUp = true

    @Before
    fun startServers() {
        // Port 0 lets the server choose a free port; start returns its URL, which is handed to the
        // app through this system property.
        System.setProperty("rentalcars.api.url", travel.start(0))
        sessions.startForApp()
        // Gives the device a SIM country, so the country comes from telephony rather than from the
        // IP look-ups the splash uses when both telephony codes are empty.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        // The id the splash stores; the registration sends it as the device id.
        store.prefs.edit().putString("firebase_install_id", "fid-1").commit()
    }

    @After
    fun stopServers() {
        travel.stop()
        if (sessionsUp) sessions.stop()
    }

    /**
     * setup() takes the activity through create, start and resume, so the pager, the navigation
     * and any dialog shown at start already exist when it returns.
     */
    private fun open(): MainActivity4 = Robolectric.buildActivity(MainActivity4::class.java).setup().get()

    /** The Play Store's install-referrer service, answering with the given referrer. */
    private fun playStoreReferrer(referrer: String) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val packages = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        packages.installPackage(PackageInfo().apply {
            packageName = service.packageName
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = service.packageName }
        })
        // The package, its service and an intent filter for the bind action are registered in
        // turn, so an intent for that action resolves to the service.
        packages.addServiceIfNotPresent(service)
        packages.addIntentFilterForService(service, IntentFilter(action))
        // The override ignores the request and always returns a Bundle holding the given referrer
        // under install_referrer.
        val binder = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle?) = Bundle().apply { putString("install_referrer", referrer) }
        }
        // A bindService call with this action and component then connects to the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(service), service, binder)
    }

    @Test
    fun theBottomNavigationPicksThePagesAndBackReturnsToTheFirst() {
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(4, pager.adapter!!.itemCount)

        // Setting selectedItemId runs the navigation's selection handling, which moves the pager:
        // page_3 is index 2. The selection also stores the first flag.
        navigation.selectedItemId = R.id.page_3
        assertEquals(2, pager.currentItem)
        assertTrue(store.prefs.getBoolean("first", false))

        // The first back press from a later page goes back to page 0 and does not finish; only a
        // back press on page 0 finishes the activity.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStoredFlagsDecideTheOffersItemAndTheNotificationSheet() {
        // offers_ads is stored as the string "false", not as a boolean, and it hides the second
        // navigation item.
        store.prefs.edit().putString("offers_ads", "false").commit()
        // With notifications turned off, opening the activity shows the notification sheet.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

        val activity = open()
        assertFalse(activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.getItem(1).isVisible)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // Tapping skip stores notif_skip as true.
        sheet.findViewById<View>(R.id.iv_Skip).performClick()
        assertTrue(store.prefs.getBoolean("notif_skip", false))

        // A skipped sheet stays away on later visits.
        sheet.dismiss()
        open()
        // getLatestDialog changes only when a new dialog is shown, so getting the same sheet back
        // means the second open() showed none.
        assertEquals(sheet, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theInstallReferrerIsSavedAndTheUserRegistered() {
        // The trailing "&" leaves an empty pair, which must not cost the other values.
        playStoreReferrer("utm_source=google&utm_medium=cpc&gclid=abc1&utm_campaign=spring&")

        open()
        // waitFor keeps running until the stored session user id is no longer -1, the value it
        // holds while no user is registered.
        waitFor("the user registration") { store.sessionUserId != -1 }

        // gclid, utm_source and utm_campaign from the referrer end up in three different stored
        // values; 1001 is the user id the local session server answers with.
        assertEquals("abc1", store.prefs.getString("gclid", ""))
        assertEquals("google", store.organic)
        assertEquals(1001, store.sessionUserId)
        assertTrue(store.prefs.getString("attribution_data", "")!!.contains("spring"))
    }

    @Test
    fun aConnectionComingBackRegistersAUserTheReferrerLeftUnregistered() {
        // An organic source is stored up front, and no referrer service is registered in this
        // test.
        store.saveOrganic("organic")
        open()

        // The first broadcast comes as the receiver is registered; the next one is a reconnection.
        repeat(2) {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            // Idling the main looper delivers each broadcast before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitFor("the user registration") { store.sessionUserId != -1 }
    }

    @Test
    fun aFailingRegistrationIsRetriedThreeTimesThenGivenUp() {
        // With the session server down every registration attempt fails. Clearing sessionsUp stops
        // stopServers from stopping the server a second time.
        sessions.stop()
        sessionsUp = false
        val model = open().getMainViewModel()
        // isLoading is set by hand so the test can see the registration clear it when it gives up.
        model.isLoading = true

        model.addAppUser()
        waitFor("the loading flag to clear") { !model.isLoading }

        // pendingRequests ends at 3 attempts, and no user id has been stored.
        assertEquals(3, model.pendingRequests)
        assertEquals(-1, store.sessionUserId)
    }
}
