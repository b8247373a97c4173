package com.zennoto.rentalcars.ui.filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.callback.DispatchCallback
import app.deals.DealListAdapter
import app.dispatch.BaseActivity
import app.filter.FilterAdapter
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FilterModel
import com.zennoto.rentalcars.dataprovider.OptionModel
import com.zennoto.rentalcars.ui.suppliers.SuppliersActivity4
import databinding.ActivityFilterBinding
import ui.filter.holders.FilterInterface

/**
 * The filter of the car results (extra "filterData"): the car classes to tick here, and one row per
 * filter section (locations, suppliers, options, booking sites) with the count of options chosen;
 * a row opens its options in SuppliersActivity4, its action clears them. Apply hands the filter
 * back with result code 100; back leaves it unchanged.
 */
class FilterActivity4 : BaseActivity(), FilterInterface {

    val viewModel: FilterViewModel by viewModels()

    lateinit var binding: ActivityFilterBinding

    lateinit var titleAdapter: FilterAdapter

    lateinit var carclassAdapter: DealListAdapter

    @JvmField
    var filterModel: FilterModel? = null

    /** Opens a section's options; DispatchCallback kind 4 takes their answer into the filter. */
    private val sectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchCallback(this, 4)::accept)

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterModel = intent.getSerializableExtra("filterData") as? FilterModel
        // Car classes ticked before a recreation are kept by the view model.
        viewModel.carClasses.value?.let { filterModel?.carClass = it.filterIsInstance<OptionModel>() }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter)
        carclassAdapter = DealListAdapter(this, getString(R.string.car_type))
        binding.carClassList.adapter = carclassAdapter
        carclassAdapter.setItems(filterModel?.carClass ?: emptyList<OptionModel>())

        titleAdapter = FilterAdapter(this)
        binding.titleList.adapter = titleAdapter
        titleAdapter.setRows(
            listOf(
                getString(R.string.locations),
                getString(R.string.suppliers),
                getString(R.string.options),
                getString(R.string.booksites)
            )
        )
        titleAdapter.setFilterModel(filterModel)

        binding.backButton.setOnClickListener { finish() }
        binding.applyButton.setOnClickListener {
            setResult(100, Intent().putExtra("filterData", filterModel))
            finish()
        }
    }

    /** Opens the options of the section titled item. */
    override fun selectItem(item: String?) {
        val intent = Intent(this, SuppliersActivity4::class.java)
        intent.putExtra("filterData", filterModel)
        intent.putExtra("item", item)
        sectionLauncher.launch(intent)
    }

    /** Clears the section titled item: no option of it is chosen, so it narrows nothing. */
    override fun removeItem(item: String?) {
        val filter = filterModel ?: return
        val options = when (item) {
            getString(R.string.locations) -> filter.pickUpAirportLocation.orEmpty() + filter.pickUpNonAirportLocation.orEmpty()
            getString(R.string.suppliers) -> filter.agency.orEmpty()
            getString(R.string.options) -> filter.features.orEmpty()
            getString(R.string.booksites) -> filter.sites.orEmpty()
            else -> emptyList()
        }
        options.forEach { it.selected = false }
        titleAdapter.setFilterModel(filter)
    }

    /** A car class was ticked or unticked. */
    override fun onOptionsChanged(items: ArrayList<*>, data: String) {
        val classes = items.filterIsInstance<OptionModel>()
        filterModel?.carClass = classes
        viewModel.updateCarClasses(classes)
    }
}
