package app.flight

import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.ui.flight.main.FlightViewModel

suspend fun updateFlightList(
    viewModel: FlightViewModel, oldModel: FlightModel, newModel: FlightModel
) {
    val currentList = viewModel.searchEvents.value ?: emptyList()
    // Matched by equals; if oldModel is absent nothing is replaced, but the list is still
    // normalized.
    val index = currentList.indexOf(element = oldModel)

    val updatedList = currentList.toMutableList()
    if (index != -1) updatedList[index] = newModel

    for (i in updatedList.indices) {
        val prev = updatedList[i]
        // Two null codes compare equal, so such a leg also loses its arrival.
        val arrivalCode = prev.arrival?.apicode
        val departureCode = prev.departure?.apicode

        // A leg that arrives where it departs loses its arrival
        if (arrivalCode == departureCode) updatedList[i] = prev.copy(arrival = null)

        // Starts 10, 12, 11: at the second leg 12 is not before 11, so the third leg's date is
        // cleared.
        val legStart = updatedList[i].date?.start

        val nextLeg = updatedList.getOrNull(i + 1)
        val nextLegStart = nextLeg?.date?.start

        // Once a leg does not start before the next one, all later legs lose their dates
        if (nextLeg != null && legStart != null && nextLegStart != null && legStart.isBefore(nextLegStart).not()) {
            for (k in (i + 1)..updatedList.lastIndex) {
                updatedList[k] = updatedList[k].copy(date = null)
            }
            break
        }
    }
    viewModel.searchEvents.postValue(updatedList)
}
