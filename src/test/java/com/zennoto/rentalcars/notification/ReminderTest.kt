package com.zennoto.rentalcars.notification

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.dataprovider.NotificationType
import com.zennoto.rentalcars.notification.receiver.ReminderReceiver
import com.zennoto.rentalcars.online.CarRentalBase
import com.zennoto.rentalcars.ui.ad.ShowAdActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Local notifications as the app runs them: the last screen leaving the foreground schedules an
 * ad reminder and a deals reminder through the alarm manager, and each alarm posts its
 * notification through ReminderReceiver.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    private val app = ApplicationProvider.getApplicationContext<Context>() as CarRentalBase
    private val store get() = app.preferences as PreferencesStore
    private val alarmManager get() = app.getSystemService(AlarmManager::class.java)
    private val alarms get() = shadowOf(alarmManager)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun storeAdsAndTrip() {
        store.saveAdsList(listOf(AdsData(headline = "Cheap cars", description = "From 9 a day", deepLink = "cars/1", rank = 1)))
        store.savePickUpLocation(LocationListModel(id = "1", name = "Boston"))
    }

    /** Starts a screen and stops it again, as leaving the app does. */
    private fun visitAndLeave() {
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
    }

    private fun scheduled(): Map<NotificationType, NotificationData> = alarms.scheduledAlarms.associate {
        val data = shadowOf(it.operation!!).savedIntent.getSerializableExtra(ReminderReceiver.KEY_MESSAGE) as NotificationData
        data.type to data
    }

    @Test
    fun leavingTheAppSchedulesRemindersThatPostNotifications() {
        visitAndLeave()

        val byType = scheduled()
        assertEquals(setOf(NotificationType.AD, NotificationType.NORMAL), byType.keys)
        assertEquals("Cheap cars", byType.getValue(NotificationType.AD).title)
        assertEquals(101, byType.getValue(NotificationType.AD).notificationId)
        // The stored record keeps the trigger time as plain ISO text, readable on any runtime.
        val triggerTime = byType.getValue(NotificationType.AD).triggerTime
        assertTrue(store.prefs.getString("call_ads_notif", "")!!.contains("\"triggerTime\":\"$triggerTime\""))

        // The alarms fire: each reaches ReminderReceiver, which posts its notification.
        alarms.scheduledAlarms.forEach { it.operation!!.send() }
        shadowOf(Looper.getMainLooper()).idle()

        val posted = notifications.allNotifications
        assertEquals(2, posted.size)
        val ad = posted.single { shadowOf(it).contentTitle == "Cheap cars" }
        // Tapping the ad notification opens the local-ads screen with the ad's data.
        val opened = shadowOf(ad.contentIntent).savedIntent
        assertEquals(ShowAdActivity::class.java.name, opened.component?.className)
        assertEquals("Cheap cars", (opened.getSerializableExtra("data") as NotificationData).title)
        // Each receiver branch marks its own kind's record as shown.
        assertTrue(store.getCallAdsNotif()!!.shown)
        assertTrue(store.getCallLocalNotif()!!.shown)
    }

    @Test
    fun eachKindIsScheduledOnceADay() {
        visitAndLeave()
        alarms.scheduledAlarms.toList().forEach { alarmManager.cancel(it.operation!!) }

        // Coming back and leaving again the same day schedules nothing more.
        visitAndLeave()

        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The next day both kinds are due again.
        val yesterday = LocalDate.now().minusDays(1).toString()
        store.prefs.edit().putString("call_ads_notif_today", yesterday).putString("call_local_notif_today", yesterday).commit()
        visitAndLeave()

        assertEquals(setOf(NotificationType.AD, NotificationType.NORMAL), scheduled().keys)
    }

    @Test
    fun anAdReminderMarksOnlyTheAdRecordShown() {
        visitAndLeave()
        alarms.scheduledAlarms.map { it.operation!! }.single { shadowOf(it).requestCode == 101 }.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(store.getCallAdsNotif()!!.shown)
        assertFalse(store.getCallLocalNotif()!!.shown)
    }
}
