package com.zennoto.rentalcars.dataprovider

/**
 * State of one notification kind: called once it has been scheduled (or is no longer wanted),
 * shown once it has been posted, data what was scheduled.
 */
data class NotifCall @JvmOverloads constructor(
    @get:JvmName("isCalled") val called: Boolean = false,
    val data: NotificationData? = null,
    @get:JvmName("isShown") var shown: Boolean = false
)
