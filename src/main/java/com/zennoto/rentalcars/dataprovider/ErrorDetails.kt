package com.zennoto.rentalcars.dataprovider

/**
 * Why a search request failed. id 30 means the session id has expired.
 */
data class ErrorDetails(
    val id: Int? = null
)
