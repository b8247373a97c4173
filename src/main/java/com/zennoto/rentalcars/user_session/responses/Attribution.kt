/*
 * Attribution identifiers carried in the add-user response, all nullable strings defaulting to
 * null.
 */
package com.zennoto.rentalcars.user_session.responses

data class Attribution(
    val ad_id: String? = null,
    val adgroup_id: String? = null,
    val account_id: String? = null,
    val ad_objective_name: String? = null,
    val campaign_group_id: String? = null,
    val campaign_id: String? = null,
)
