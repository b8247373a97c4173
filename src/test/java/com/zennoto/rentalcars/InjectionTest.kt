package com.zennoto.rentalcars

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.callback.DispatchCallback
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.zennoto.rentalcars.dataprovider.Traveller
import com.zennoto.rentalcars.notification.ReminderNotification
import com.zennoto.rentalcars.online.CarRentalBase
import com.zennoto.rentalcars.ui.flight.passengers.PassengerActivity
import com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app starts as Android starts it: Robolectric creates CarRentalBase from the manifest,
 * its onCreate runs to the end on what injection filled in before it, and the screens get their
 * fields and view models from the application's component.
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

    @Test
    fun screenGetsPreferencesAndViewModelFromTheApplicationComponent() {
        application.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE).edit()
            .putString("traveller_details", Gson().toJson(Traveller(adult = 3))).commit()

        val activity = Robolectric.buildActivity(PassengerActivity::class.java).create().get()

        assertSame(application.preferences, activity.preferences)
        // The screen's view model takes the preference store, which only the component can hand
        // it, and starts from the stored travellers.
        val viewModel = ViewModelProvider(activity)[PassengerViewModel::class.java]
        assertEquals(3, viewModel.adults.get())
    }
}
