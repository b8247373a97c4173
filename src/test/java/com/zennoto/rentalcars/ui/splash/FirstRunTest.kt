package com.zennoto.rentalcars.ui.splash

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookSdk
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.login.NotificationActivity
import com.zennoto.rentalcars.ui.login.OnBoardingEndActivity
import com.zennoto.rentalcars.ui.login.WelcomeActivity
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.facebook.internal.FacebookInitProvider
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.TravelApiServer
import servers.UserSessionServer

/**
 * The launcher screen and what follows it: a first run goes from the splash through the three
 * onboarding screens to the main screen; once the main screen has been seen, the splash goes
 * straight there.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val travel = TravelApiServer(Paths.get("../stubs/servers/travel-api.json"))
    private val sessions = UserSessionServer()

    @Before
    fun startServers() {
        System.setProperty("rentalcars.api.url", travel.start(0))
        sessions.startForApp()
        // A phone with a SIM: the country comes from it, not from the IP look-ups.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
    }

    @After
    fun stopServers() {
        travel.stop()
        sessions.stop()
    }

    /** Starts the splash and returns the screen it opens 2 s later. */
    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity4::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun press(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aFirstRunGoesThroughOnboardingAndALaterStartStraightToTheMainScreen() {
        // What the manifest's Facebook provider does at a device's start (Robolectric installs no
        // providers): the SDK the screens log to comes up with the manifest's app id and token.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        assertTrue(FacebookSdk.isInitialized())

        val notification = open(WelcomeActivity::class.java, launch()).let { press(it, R.id.getStartedButton)!! }

        // The notification opt-in asks for the permission; the user allows it.
        val optIn = open(NotificationActivity::class.java, notification)
        press(optIn, R.id.enableButton)
        val request = shadowOf(optIn).lastRequestedPermission
        shadowOf(optIn).clearNextStartedActivities()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(optIn.application).grantPermissions(*request.requestedPermissions)
        optIn.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val end = open(OnBoardingEndActivity::class.java, shadowOf(optIn).nextStartedActivity)
        open(MainActivity4::class.java, press(end, R.id.continueButton)!!)

        assertEquals(MainActivity4::class.java.name, launch().component?.className)
    }
}
