package app.hotels.coroutines

import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.DisplayTypeModel

/**
 * The hotel form's first destination for users in the US, until they pick their own.
 */
object HotelDefaults {
    val defaultDestination = DestinationModel(
        title = "United States",
        subtitle = "New York",
        displayname = "New York, NY, United States",
        strippedEntityKey = "New-York,NY-c15830",
        displayType = DisplayTypeModel("city")
    )
}
