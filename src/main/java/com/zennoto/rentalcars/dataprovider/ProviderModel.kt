package com.zennoto.rentalcars.dataprovider

/**
 * A site offering a car: its name and the booking link.
 */
data class ProviderModel(
    val name: String? = null,
    val url: String? = null
)
