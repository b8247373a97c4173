package com.zennoto.rentalcars

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.callback.DispatchCallback
import com.onesignal.OneSignal
import com.zennoto.rentalcars.notification.ReminderNotification
import com.zennoto.rentalcars.online.CarRentalBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app starts as Android starts it: Robolectric creates CarRentalBase from the manifest, and
 * its onCreate runs to the end on what injection filled in before it.
 */
@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    private val application = ApplicationProvider.getApplicationContext<Context>() as CarRentalBase

    @Test
    fun applicationStartRunsToTheEnd() {
        // The last steps of onCreate need what injection filled in before them.
        assertEquals(
            "normal",
            application.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE).getString("notif_label", null)
        )
        val notificationManager = application.getSystemService(NotificationManager::class.java)
        assertNotNull(notificationManager.getNotificationChannel(ReminderNotification.CHANNEL_ID))
        // One of the last steps: push opens go to the app's handler.
        assertTrue(OneSignal.getNotificationOpenedHandler() is DispatchCallback)
    }
}
