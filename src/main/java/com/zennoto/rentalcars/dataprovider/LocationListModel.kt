package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * A car pick-up or drop-off place from the location search. kayakId and kayakType (or loctype
 * when kayakType is empty) identify it to the search, ctid and apicode are the city and airport
 * codes, cityonly the bare city name.
 */
data class LocationListModel(
    val id: String? = null,
    val name: String? = null,
    val cityonly: String? = null,
    val ap: String? = null,
    val apicode: String? = null,
    val ctid: String? = null,
    val kayakId: String? = null,
    val kayakType: String? = null,
    val loctype: String? = null,
    val displayType: DisplayTypeModel? = null
) : Serializable {
    /** The place's type: kayakType, or loctype when kayakType is empty. */
    val placeType: String? get() = kayakType.takeUnless { it.isNullOrEmpty() } ?: loctype
}
