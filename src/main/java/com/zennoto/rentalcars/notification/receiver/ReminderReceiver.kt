/*
 * Handles the reminder alarm broadcast by reading the NotificationData stored under KEY_MESSAGE,
 * marking the matching stored call record as shown, and posting a notification. NORMAL data
 * updates the local-notification record and goes to showNormalNotif. Every other type updates the
 * ads record and goes to showAdNotif. Broadcasts with a null intent or another action do nothing.
 */
package com.zennoto.rentalcars.notification.receiver

import android.content.Context
import android.content.Intent
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.dataprovider.NotificationType
import com.zennoto.rentalcars.notification.ReminderNotification
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.prefs.PreferenceStore

/**
 * Broadcast Receiver class that will be executed by the alarm.
 *
 * Creates user's reminder notification and posts it.
 */
@AndroidEntryPoint
class ReminderReceiver : Hilt_ReminderReceiver() {

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var notification: ReminderNotification

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent != null && intent.action == ACTION_REMINDER_NOTIFICATION) {
            // Senders must put a NotificationData under KEY_MESSAGE, because this non-null cast
            // does not accept a missing or differently typed extra.
            val data = intent.getSerializableExtra(KEY_MESSAGE) as NotificationData

            if (data.type == NotificationType.NORMAL) {
                val callLocalNotif = preferences.getCallLocalNotif()
                // With no stored record, ?. skips the flag and null is passed on to
                // saveCallLocalNotif.
                callLocalNotif?.shown = true

                preferences.saveCallLocalNotif(callLocalNotif)

                notification.showNormalNotif(data)
            }
            else {
                val callAdsNotif = preferences.getCallAdsNotif()
                // Same pattern as the normal branch, applied to the ads record.
                callAdsNotif?.shown = true

                preferences.saveCallAdsNotif(callAdsNotif)

                notification.showAdNotif(data)
            }
        }
    }

    companion object {
        const val KEY_MESSAGE = "ReminderReceiver_KeyData"

        /**
         * Action string the receiver checks; intents carrying any other action are ignored.
         */
        const val ACTION_REMINDER_NOTIFICATION =
            "M4CAR.alarmmanager.ACTION_REMINDER_NOTIFICATION"
    }
}
