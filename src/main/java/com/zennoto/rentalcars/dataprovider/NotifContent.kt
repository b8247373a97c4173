package com.zennoto.rentalcars.dataprovider

import com.zennoto.rentalcars.notification.ContentType

/**
 * One text choice of the local deals reminder: title and message string resources, and the kind
 * that says what is put into them.
 */
data class NotifContent(
    val type: ContentType?,
    val title: Int,
    val message: Int
)
