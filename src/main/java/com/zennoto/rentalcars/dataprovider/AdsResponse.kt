package com.zennoto.rentalcars.dataprovider

/**
 * Answer to a native ads request.
 */
data class AdsResponse(
    val inlineItems: List<AdsData>? = null
)
