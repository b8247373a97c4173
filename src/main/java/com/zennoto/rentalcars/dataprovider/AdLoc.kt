package com.zennoto.rentalcars.dataprovider

/**
 * A place in an ad query: its type ("city", "airport" ...) and id.
 */
data class AdLoc(
    val type: String?,
    val id: String?
)
