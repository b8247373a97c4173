package app.flights

import com.zennoto.rentalcars.dataprovider.FlightLocModel

/**
 * The flight form's first origin and destination for users in the US, until they pick their own.
 */
object FlightDefaults {
    val defaultOrigin = FlightLocModel(
        apicode = "JFK",
        name = "John F. Kennedy International Airport",
        locationname = "New York",
        ap = "JFK"
    )

    val defaultDestination = FlightLocModel(
        apicode = "LAX",
        name = "Los Angeles International Airport",
        locationname = "Los Angeles",
        ap = "LAX"
    )
}
