package com.zennoto.rentalcars.notification

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.notification.extension.hasExactAlarmPermission
import com.zennoto.rentalcars.notification.receiver.ReminderReceiver

/**
 * Schedules a reminder: at the data's trigger time the alarm broadcasts to ReminderReceiver with
 * the NotificationData, which then posts it.
 */
class ReminderAlarm(
    private val application: Application,
    private val alarmManager: AlarmManager
) {

    /**
     * The request code is the notification id, so scheduling the same kind again replaces the
     * pending alarm. Without the exact-alarm grant (Android 12 and newer) the alarm is set
     * inexactly instead.
     */
    fun schedule(data: NotificationData) {
        val triggerTime = checkNotNull(data.triggerTime) { "A reminder needs a trigger time" }
        val intent = Intent(application, ReminderReceiver::class.java).apply {
            action = ReminderReceiver.ACTION_REMINDER_NOTIFICATION
            putExtra(ReminderReceiver.KEY_MESSAGE, data)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            data.notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val triggerAtMillis = triggerTime.toInstant().toEpochMilli()
        if (alarmManager.hasExactAlarmPermission()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }
}
