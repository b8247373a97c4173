package com.zennoto.rentalcars.dataprovider

/**
 * The inline ad query: the trip's days ("yyyy-MM-dd"), places and hours of the day.
 */
data class AdInputData(
    val startDate: String?,
    val endDate: String?,
    val pickup_location: AdLoc,
    val drop_location: AdLoc,
    val start_hour: Int,
    val end_hour: Int
)
