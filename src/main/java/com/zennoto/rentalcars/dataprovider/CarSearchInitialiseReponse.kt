package com.zennoto.rentalcars.dataprovider

/**
 * Answer to starting a car search: the search id to poll for results, or an error.
 */
data class CarSearchInitialiseReponse(
    val error: Boolean? = null,
    val searchid: String? = null,
    val errorDetails: ErrorDetails? = null
)
