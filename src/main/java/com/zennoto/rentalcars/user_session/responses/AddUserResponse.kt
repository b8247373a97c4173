/*
 * Response to adding a user; all fields are nullable and default to null.
 */
package com.zennoto.rentalcars.user_session.responses

data class AddUserResponse(
    val msg: String? = null,
    val user_id: Int? = null,
    val attribution: Attribution? = null
)
