package com.zennoto.rentalcars.dataprovider

import java.io.Serializable
import java.time.LocalDateTime

/**
 * Car pick-up and drop-off date and time, read by ModelDeserializer from "pickUp"/"dropOff".
 */
data class SelectedDateTimeModel(
    val pickUp: LocalDateTime,
    val dropOff: LocalDateTime
) : Serializable
