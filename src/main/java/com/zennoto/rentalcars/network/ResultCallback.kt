package com.zennoto.rentalcars.network

/**
 * Outcome of a user-session call: the response body on success, else the HTTP status (or -1 when
 * no response came) and a message.
 */
interface ResultCallback {
    fun onSuccess(data: Any?)

    fun onError(code: Int, errorMessage: String)
}
