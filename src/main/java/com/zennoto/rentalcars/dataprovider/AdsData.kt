package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One native ad. impressionUrl, logoUrl and deepLink (where a click goes) are paths on the
 * region's domain; rank orders the ads (lowest first).
 */
data class AdsData(
    val headline: String? = null,
    val description: String? = null,
    val site: String? = null,
    val logoUrl: String? = null,
    val impressionUrl: String? = null,
    val deepLink: String? = null,
    val bookingButtonText: String? = null,
    val cpcEstimate: String? = null,
    val rank: Int? = null
) : Serializable
