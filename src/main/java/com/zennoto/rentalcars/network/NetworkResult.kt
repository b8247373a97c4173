package com.zennoto.rentalcars.network

/**
 * The states a Repository request flow emits: Loading first, then one Success or Failure.
 */
sealed class NetworkResult {
    /** value is the retrofit2.Response, so collectors read both body() and raw().headers. */
    data class Success(val value: Any?) : NetworkResult()

    /** errorCode is the HTTP status, or null when no response came (the message then says why). */
    data class Failure(val errorCode: Int?, val errorMessage: String?) : NetworkResult()

    object Loading : NetworkResult()
}
