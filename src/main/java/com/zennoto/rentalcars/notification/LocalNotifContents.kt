package com.zennoto.rentalcars.notification

import android.content.Context
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.NotifContent

/**
 * The texts the local deals reminder picks one of at random when the app leaves the foreground
 * (AppLifecycleCallbacks). GC texts are used as they are, LSC texts get the pick-up location's
 * name and DSC texts the weekday of the rental start date as their one argument.
 */
fun Context.localNotifContents(): List<NotifContent> = listOf(
    NotifContent(ContentType.GC, R.string.notif_gc_title1, R.string.notif_gc_msg1),
    NotifContent(ContentType.GC, R.string.notif_gc_title2, R.string.notif_gc_msg2),
    NotifContent(ContentType.LSC, R.string.notif_lsc_title1, R.string.notif_lsc_msg1),
    NotifContent(ContentType.DSC, R.string.notif_dsc_title1, R.string.notif_dsc_msg1)
)
