package com.zennoto.rentalcars.dataprovider

/**
 * NORMAL is the local deals reminder; the others are ad notifications.
 */
enum class NotificationType {
    NORMAL,
    AD,
    AUTORENTALS_AD
}
