package com.zennoto.rentalcars.dataprovider

/**
 * EventBus event posted when a car search has finished loading.
 */
data class CompletedData(
    val completed: Boolean
)
