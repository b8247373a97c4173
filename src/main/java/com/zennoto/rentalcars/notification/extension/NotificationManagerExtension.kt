/*
 * Returns areNotificationsEnabled on Android 13 and later; older versions always report true.
 */
package com.zennoto.rentalcars.notification.extension

import android.app.NotificationManager
import android.os.Build

fun NotificationManager.hasNotificationPermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        areNotificationsEnabled()
    } else {
        true
    }
