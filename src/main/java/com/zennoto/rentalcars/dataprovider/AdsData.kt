package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One native ad. impressionUrl and logoUrl are paths on the region's domain; deepLink is where a
 * click goes; rank orders the ads (lowest first).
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
