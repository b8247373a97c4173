/*
 * Starts a car search by passing the pickup and dropoff fields, sid and country code to the
 * repository's getCarSearchInitialise. The resulting flow is collected into a
 * CarSearchInitialiseCollector, and load suspends until that flow completes.
 */
package app.searchmain

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

class CarSearchInitialiseLoader(
    private val viewModel: SearchMainViewModel,
    private val dropoffDate: String?,
    private val dropoffHour: Int,
    private val pickupCtid: String?,
    private val pickupDate: String?,
    private val pickupHour: Int,
    private val sid: String?,
    private val countryCode: String?,
    private val dropoffCtid: String?,
    private val pickupApiCode: String?,
    private val dropoffApiCode: String?
) {
    suspend fun load() {
        viewModel.repository.getCarSearchInitialise(dropoffDate, dropoffHour, pickupCtid, pickupDate,pickupHour,sid, countryCode, dropoffCtid,pickupApiCode,dropoffApiCode)
           .collect(CarSearchInitialiseCollector(viewModel))
    }
}
