/*
 * Start-session response; the message and both ids are nullable and default to null.
 */
package com.zennoto.rentalcars.user_session.responses

data class StartSessionResponse(
    val msg: String? = null,
    val user_id: Int? = null,
    val user_session_id: Int? = null
)
