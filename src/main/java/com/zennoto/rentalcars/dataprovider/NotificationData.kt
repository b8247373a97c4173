package com.zennoto.rentalcars.dataprovider

import java.io.Serializable
import java.time.OffsetDateTime

/**
 * A scheduled notification (passed to ReminderAlarm and back in the alarm intent). contentType is
 * the local reminder's content kind ("GC", "LSC", "DSC"), oneWay is 1 when the drop-off differs
 * from the pick-up, ad the advert an AD notification shows, notificationId the alarm's request
 * code, timeoutAfter how long (millis) an ad notification stays up.
 */
data class NotificationData(
    var title: String? = null,
    var message: String? = null,
    var contentType: String? = null,
    var redirectUrl: String? = null,
    var oneWay: Int = 0,
    var ad: AdsData? = null,
    var triggerTime: OffsetDateTime? = null,
    var notificationId: Int = 0,
    var type: NotificationType = NotificationType.NORMAL,
    var timeoutAfter: Long? = null
) : Serializable
