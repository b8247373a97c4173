package com.zennoto.rentalcars.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.NotificationData
import com.zennoto.rentalcars.notification.extension.hasNotificationPermission
import com.zennoto.rentalcars.ui.ad.ShowAdActivity

/**
 * Posts the reminders ReminderReceiver hands over when their alarm fires. A normal reminder opens
 * the app at its start screen; an ad reminder opens ShowAdActivity with its NotificationData under
 * "data".
 */
class ReminderNotification(
    private val application: Application,
    private val notificationManager: NotificationManager
) {

    /**
     * The channel must exist before anything is posted on Android 8 and newer; creating it again
     * keeps the existing one.
     */
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNormalNotif(data: NotificationData) {
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: return
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        post(data, intent)
    }

    fun showAdNotif(data: NotificationData) {
        val intent = Intent(application, ShowAdActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("data", data)
        }
        post(data, intent)
    }

    /**
     * Nothing is posted while the user has notifications turned off. The notification id is the
     * data's, so a later reminder of the same kind replaces an earlier one still showing.
     */
    private fun post(data: NotificationData, intent: Intent) {
        if (!notificationManager.hasNotificationPermission()) {
            return
        }
        val contentIntent = PendingIntent.getActivity(
            application,
            data.notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(R.drawable.page_1_icon)
            .setContentTitle(data.title)
            .setContentText(data.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        // Ads carry how long they stay up; a normal reminder stays until dismissed.
        data.timeoutAfter?.let { builder.setTimeoutAfter(it) }
        notificationManager.notify(data.notificationId, builder.build())
    }

    companion object {
        const val CHANNEL_ID = "reminder_notification"
        const val CHANNEL_NAME = "Reminders"
    }
}
