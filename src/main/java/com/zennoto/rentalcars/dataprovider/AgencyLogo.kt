package com.zennoto.rentalcars.dataprovider

/**
 * A rental agency's logo; horizontalUrl is a path on the region's domain.
 */
data class AgencyLogo(
    val horizontalUrl: String? = null
)
