/*
 * Robolectric tests of the filter screen that drive the whole round trip by hand. The results
 * screen is built and left to finish its search. Its filter button asks to start the filter
 * screen, and the test takes that intent and builds the screen from it. Each child screen's result
 * is then fed back with receiveResult, because Robolectric does not launch or answer activities
 * started for a result on its own. The first test narrows the results to one supplier through the
 * suppliers screen. The second clears the options section from its row action. A ResultsScreens
 * helper supplies polling and layout and is stopped after each test.
 */
package com.zennoto.rentalcars.ui.filter

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.CarModel
import com.zennoto.rentalcars.dataprovider.OptionModel
import com.zennoto.rentalcars.ui.searchmain.ResultsScreens
import com.zennoto.rentalcars.ui.searchmain.SearchMainActivity4
import com.zennoto.rentalcars.ui.suppliers.SuppliersActivity4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.filter.holders.TitleViewHolder

@RunWith(RobolectricTestRunner::class)
class FilterActivity4Test {

    /**
     * JUnit creates a new test object for each test, so each test gets its own helper, and
     * tearDown stops it.
     */
    private val screens = ResultsScreens()

    @After
    fun tearDown() = screens.stop()

    @Test
    fun suppliersChosenInTheFilterNarrowTheResults() {
        val results = Robolectric.buildActivity(SearchMainActivity4::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SearchMainActivity4::class.java)).setup().get()
        // Polls until the view model's page state reaches 8, the value these tests take as a
        // finished search. The filter button is pressed only after that.
        screens.waitFor("the search to complete") { results.viewModel.pageState.value == 8 }

        // the results screen opens the filter with the search's filter data
        results.binding.filterButton.performClick()
        // The filter screen is built from the very intent the results screen asked to start, so it
        // receives the same search filter extras.
        val filterIntent = shadowOf(results).nextStartedActivityForResult.intent
        val filter = Robolectric.buildActivity(FilterActivity4::class.java, filterIntent).setup().get()
        // Forces a layout pass so the rows have view holders. findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        screens.layOut(filter.binding.titleList)
        // Adapter position 1 is taken as the suppliers row. The next assertion checks that
        // clicking it opened a screen whose item extra is the suppliers title.
        val suppliersRow = filter.binding.titleList.findViewHolderForAdapterPosition(1) as TitleViewHolder
        suppliersRow.itemView.performClick()

        // the suppliers screen: select all, reset, then only EuroWheels, apply
        val suppliersIntent = shadowOf(filter).nextStartedActivityForResult.intent
        assertEquals(filter.getString(R.string.suppliers), suppliersIntent.getStringExtra("item"))
        val suppliers = Robolectric.buildActivity(SuppliersActivity4::class.java, suppliersIntent).setup().get()
        suppliers.findViewById<android.view.View>(R.id.selectAllButton).performClick()
        // The list maps the adapter's items once, and the later assertions read the same objects.
        // The test therefore relies on the buttons changing these OptionModel objects in place.
        val options = suppliers.supplierAdapter.items.map { it as OptionModel }
        // distinct() collapses the flags. listOf(true) means every option is selected, and
        // listOf(false) below means reset cleared every one.
        assertEquals(listOf(true), options.map { it.selected }.distinct())
        suppliers.findViewById<android.view.View>(R.id.resetButton).performClick()
        assertEquals(listOf(false), options.map { it.selected }.distinct())
        screens.layOut(suppliers.findViewById(R.id.supplierList))
        // indexOfFirst gives -1 when no option has that display name.
        // findViewHolderForAdapterPosition would then return null and the !! would fail the test.
        val euroWheels = options.indexOfFirst { it.valueDisplay == "EuroWheels" }
        suppliers.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.supplierList)
            .findViewHolderForAdapterPosition(euroWheels)!!.itemView.performClick()
        suppliers.findViewById<android.view.View>(R.id.applyButton).performClick()
        // The suppliers screen's result code and intent are handed to the filter screen under the
        // intent that started it, the way the system would deliver them.
        val sectionAnswer = shadowOf(suppliers)
        shadowOf(filter).receiveResult(suppliersIntent, sectionAnswer.resultCode, sectionAnswer.resultIntent)

        // The list is laid out again on each poll because the title may update only after the
        // result is handled. (1) is the count of the one supplier picked.
        screens.waitFor("the suppliers row to count one") {
            screens.layOut(filter.binding.titleList)
            (filter.binding.titleList.findViewHolderForAdapterPosition(1) as TitleViewHolder?)?.binding?.titleText?.text.toString() ==
                filter.getString(R.string.suppliers) + " (1)"
        }
        filter.binding.applyButton.performClick()
        val answer = shadowOf(filter)
        // The filter's own answer goes back to the results screen under the filter intent, which
        // triggers the narrowing.
        shadowOf(results).receiveResult(filterIntent, answer.resultCode, answer.resultIntent)

        // only EuroWheels cars stay, in the shown tab's order
        screens.waitFor("the rows to narrow") { results.carAdapter.positions.size == 2 }
        // positions holds indices into cars, so each shown row is mapped back to its car.
        // distinct() over the provider codes must leave one code only.
        val shown = results.carAdapter.positions.map { results.carAdapter.cars[it] as CarModel }
        assertEquals(listOf("EWH"), shown.map { it.agency?.providerCode }.distinct())
    }

    @Test
    fun theRowActionClearsItsSection() {
        val results = Robolectric.buildActivity(SearchMainActivity4::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SearchMainActivity4::class.java)).setup().get()
        screens.waitFor("the search to complete") { results.viewModel.pageState.value == 8 }
        results.binding.filterButton.performClick()
        val filter = Robolectric.buildActivity(FilterActivity4::class.java,
            shadowOf(results).nextStartedActivityForResult.intent).setup().get()
        screens.layOut(filter.binding.titleList)
        // This is a lambda so each call fetches the holder again. After the click and re-layout,
        // position 2 may be bound to a different view holder.
        val row = { (filter.binding.titleList.findViewHolderForAdapterPosition(2) as TitleViewHolder).binding }
        // Before any change, the options row shows a count of 6 in its title.
        assertEquals(filter.getString(R.string.options) + " (6)", row().titleText.text.toString())

        // The row's action clears the whole section. The title loses its count, and every feature
        // in the filter model ends up unselected.
        row().actionView.performClick()
        screens.layOut(filter.binding.titleList)
        assertEquals(filter.getString(R.string.options), row().titleText.text.toString())
        assertEquals(listOf(false), filter.filterModel!!.features!!.map { it.selected }.distinct())
    }
}
