package app.searchmain

import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.FilterModel
import com.zennoto.rentalcars.dataprovider.OptionModel

/**
 * The filter screen's choices applied to the result rows. A filter section narrows the list only
 * while some but not all of its options are selected (the search sends every option selected,
 * select-all and reset both leave a section open); a narrowing section keeps the cars that carry
 * at least one selected value: car class, agency (the location lists name agencies too), feature,
 * booking site (the cheapest one) and policy.
 */
object FilterMatcher {

    /** The positions (indexes into cars) whose car passes filter, in the given order. */
    fun rows(positions: List<Int>, cars: List<CarModel>?, filter: FilterModel?): List<Int> =
        positions.filter { position ->
            // A position of results not yet delivered cannot be judged and stays.
            val car = cars?.getOrNull(position)
            car == null || matches(car, filter)
        }

    fun matches(car: CarModel, filter: FilterModel?): Boolean {
        if (filter == null) {
            return true
        }
        val locations = filter.pickUpAirportLocation.orEmpty() + filter.pickUpNonAirportLocation.orEmpty()
        val policies = car.filter?.policies.orEmpty().mapNotNull { filter.policies?.getOrNull(it.toIntOrNull() ?: -1)?.value }
        return passes(filter.carClass, listOfNotNull(car.car?.carclass)) &&
            passes(locations, listOfNotNull(car.agency?.providerCode)) &&
            passes(filter.agency, listOfNotNull(car.agency?.providerCode)) &&
            passes(filter.features, car.car?.features.orEmpty()) &&
            passes(filter.sites, listOfNotNull(car.cheapestProviderName)) &&
            passes(filter.policies, policies)
    }

    private fun passes(options: List<OptionModel>?, values: List<String>): Boolean {
        val selected = options.orEmpty().filter { it.selected == true }.mapNotNull { it.value }
        if (selected.isEmpty() || selected.size == options.orEmpty().size) {
            return true
        }
        return values.any { it in selected }
    }
}
