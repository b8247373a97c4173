package com.zennoto.rentalcars.notification

import android.content.Context
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.NotifContent

/**
 * The texts the external ad dialog picks one of at random: title and message resources, each
 * general (ContentType.GC, nothing put into them).
 */
fun Context.adsContents(): List<NotifContent> = listOf(
    NotifContent(ContentType.GC, R.string.ads_title1, R.string.ads_msg1),
    NotifContent(ContentType.GC, R.string.ads_title2, R.string.ads_msg2)
)
