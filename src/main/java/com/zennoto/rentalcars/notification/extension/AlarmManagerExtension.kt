/*
 * Reports whether exact alarms may be scheduled, treating versions before Android 12 as always
 * allowed.
 */
package com.zennoto.rentalcars.notification.extension

import android.app.AlarmManager
import android.os.Build

fun AlarmManager.hasExactAlarmPermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        canScheduleExactAlarms()
    } else {
        true
    }
