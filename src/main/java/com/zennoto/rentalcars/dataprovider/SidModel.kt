package com.zennoto.rentalcars.dataprovider

/**
 * A search session id with the time it was received (epoch millis), so its age can be checked.
 */
data class SidModel(
    val sid: String?,
    val sidCreatedTime: Long
)
