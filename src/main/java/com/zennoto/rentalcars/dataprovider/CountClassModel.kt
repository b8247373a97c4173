package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * The counts a numeric filter (passengers, bags) offers.
 */
data class CountClassModel(
    val values: List<Int>? = null
) : Serializable
