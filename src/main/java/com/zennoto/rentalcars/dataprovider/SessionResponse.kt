package com.zennoto.rentalcars.dataprovider

/**
 * Answer to a session request: the session id later searches and ad requests send.
 */
data class SessionResponse(
    val sid: String? = null
)
