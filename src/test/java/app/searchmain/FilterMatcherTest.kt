/*
 * Checks FilterMatcher.rows. It takes the tab's row positions, the delivered cars and a
 * FilterModel, and returns the positions to keep. Three cars differ in class, features, agency and
 * policy, so each section can single out one of them. A section narrows the list only when some
 * but not all of its options are chosen. Sections combine so a car must pass each one, and the
 * kept positions come back in the order given.
 */
package app.searchmain

import com.zennoto.rentalcars.dataprovider.AgencyModel
import com.zennoto.rentalcars.dataprovider.CarFilter
import com.zennoto.rentalcars.dataprovider.CarInfo
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.FilterModel
import com.zennoto.rentalcars.dataprovider.OptionModel
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterMatcherTest {

    private val cars = listOf(
        CarModel(CarInfo(carclass = "Mini", features = listOf("3 doors", "Manual")), AgencyModel("ARC"), CarFilter(listOf("0"))),
        CarModel(CarInfo(carclass = "SUV", features = listOf("5 doors", "Automatic")), AgencyModel("SUN"), CarFilter(listOf("1"))),
        CarModel(CarInfo(carclass = "Compact", features = listOf("5 doors", "Manual")), AgencyModel("CDR"), CarFilter())
    )

    /**
     * Each option uses its text for both of its first two fields, and the flag marks it as chosen.
     */
    private fun options(vararg chosen: Pair<String, Boolean>) = chosen.map { OptionModel(it.first, it.first, it.second) }

    @Test
    fun aSectionWithAllOrNoneChosenNarrowsNothing() {
        val all = FilterModel(agency = options("ARC" to true, "SUN" to true, "CDR" to true))
        val none = FilterModel(agency = options("ARC" to false, "SUN" to false, "CDR" to false))
        // The input order 2, 0, 1 comes back exactly as given in both cases.
        assertEquals(listOf(2, 0, 1), FilterMatcher.rows(listOf(2, 0, 1), cars, all))
        assertEquals(listOf(2, 0, 1), FilterMatcher.rows(listOf(2, 0, 1), cars, none))
    }

    @Test
    fun chosenOptionsKeepTheCarsCarryingOneOfThemInTheTabsOrder() {
        val manual = FilterModel(features = options("Manual" to true, "Automatic" to false, "3 doors" to false, "5 doors" to false))
        // The manual cars are 0 and 2. They come back as 2, 0 because that is the order of the
        // input list.
        assertEquals(listOf(2, 0), FilterMatcher.rows(listOf(2, 1, 0), cars, manual))
        // sections combine: manual cars of agency CDR
        val manualAtCdr = manual.copy(agency = options("ARC" to false, "SUN" to false, "CDR" to true))
        // Car 0 is manual but from ARC, so only car 2 passes both sections.
        assertEquals(listOf(2), FilterMatcher.rows(listOf(0, 1, 2), cars, manualAtCdr))
        // a car's policies are positions in the filter's policy list
        val policies = FilterModel(policies = options("free_cancellation" to false, "full_to_full" to true))
        // Car 0 holds "0", which is free_cancellation and not chosen. Car 1 holds "1", which is
        // full_to_full and chosen. Car 2 has no policies, so only 1 stays.
        assertEquals(listOf(1), FilterMatcher.rows(listOf(0, 1, 2), cars, policies))
    }

    @Test
    fun positionsBeyondTheDeliveredCarsStay() {
        val suv = FilterModel(carClass = options("Mini" to false, "SUV" to true, "Compact" to false))
        // Only position 1 is an SUV. Position 5 has no car in the three-car list, so it is kept as
        // it is.
        assertEquals(listOf(1, 5), FilterMatcher.rows(listOf(0, 1, 5), cars, suv))
    }
}
