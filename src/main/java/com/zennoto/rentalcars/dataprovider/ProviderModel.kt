package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * A site offering a car: its name and the booking link.
 */
data class ProviderModel(
    val name: String? = null,
    val url: String? = null
) : Serializable
