package com.zennoto.rentalcars.dataprovider

import java.io.Serializable
import java.time.LocalDate

/**
 * Departure (start) and return (end) day of one flight leg.
 */
data class SelectedFlightDateModel(
    val start: LocalDate? = null,
    val end: LocalDate? = null
) : Serializable
