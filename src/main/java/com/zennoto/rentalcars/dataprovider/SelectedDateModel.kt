package com.zennoto.rentalcars.dataprovider

/**
 * Car search dates as stored under date_model: days as "yyyy-MM-dd", times as "12pm"-style text.
 */
data class SelectedDateModel(
    val startDate: String? = null,
    val endDate: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
)
