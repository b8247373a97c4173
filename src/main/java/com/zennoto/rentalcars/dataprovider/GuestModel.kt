package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * Hotel guests and rooms, stored under hotel_guests.
 */
data class GuestModel(
    val adults: Int = 2,
    val children: Int = 0,
    val rooms: Int = 1
) : Serializable {
    val totalGuest: Int
        get() = adults + children
}
