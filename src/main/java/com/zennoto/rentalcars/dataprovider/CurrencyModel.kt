package com.zennoto.rentalcars.dataprovider

/**
 * A currency: its name and its code (e.g. "USD").
 */
data class CurrencyModel(
    val currency: String? = null,
    val abbreviation: String? = null
)
