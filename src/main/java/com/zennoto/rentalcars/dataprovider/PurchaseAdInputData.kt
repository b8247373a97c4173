package com.zennoto.rentalcars.dataprovider

/**
 * The purchase ad query: the trip's days and the pick-up side only.
 */
data class PurchaseAdInputData(
    val startDate: String?,
    val endDate: String?,
    val pickup_location: AdLoc,
    val start_hour: Int
)
