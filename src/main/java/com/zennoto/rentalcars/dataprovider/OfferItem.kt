package com.zennoto.rentalcars.dataprovider

/**
 * A car feature chip: a drawable and its label.
 */
data class OfferItem(
    val icon: Int?,
    val name: String?
)
