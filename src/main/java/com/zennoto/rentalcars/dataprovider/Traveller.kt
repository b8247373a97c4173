package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * Flight travellers and cabin class, stored under traveller_details and returned by the
 * passengers screen.
 */
data class Traveller(
    val adult: Int = 1,
    val children: Int = 0,
    val infants: Int = 0,
    val classType: ClassEnum = ClassEnum.ECONOMY
) : Serializable
