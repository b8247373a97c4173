package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * An airport or city from the flight destination search. apicode is the code used in the search
 * link, locationname and ap make the "name (ap)" label.
 */
data class FlightLocModel(
    val apicode: String? = null,
    val name: String? = null,
    val locationname: String? = null,
    val ap: String? = null
) : Serializable
