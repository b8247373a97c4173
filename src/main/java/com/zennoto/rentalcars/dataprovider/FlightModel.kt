package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One flight leg: where from, where to and when. Stored under flight_data through ModelSerializer
 * and read back through ModelDeserializer(0).
 */
data class FlightModel(
    val departure: FlightLocModel? = null,
    val arrival: FlightLocModel? = null,
    val date: SelectedFlightDateModel? = null
) : Serializable
