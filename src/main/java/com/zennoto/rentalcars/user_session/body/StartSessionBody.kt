package com.zennoto.rentalcars.user_session.body

import com.zennoto.rentalcars.user_session.responses.Attribution

/* POST users/session/ request body. */
data class StartSessionBody(
    val user_id: Int? = null,
    val type: String? = null,
    val tag: String? = null,
    val route: String? = null,
    val vertical: String? = null,
    val country_code: String? = null,
    val gclid: String? = null,
    val fbclid: String? = null,
    val msclkid: String? = null,
    val attribution: Attribution? = null,
)
