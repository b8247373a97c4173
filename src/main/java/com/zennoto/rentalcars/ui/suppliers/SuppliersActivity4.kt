/*
 * Shows one or two lists of filter entries, chosen by the item string passed in the intent,
 * together with a FilterModel passed under filterData. The item is matched against string
 * resources to pick which FilterModel list fills supplierAdapter. For locations, the non-airport
 * and airport lists fill both adapters, and each list with its label is hidden when its data is
 * empty. Buttons use SuppliersClickListener with codes 0 to 3, and onStop passes the backPressed
 * flag to logAppClose before clearing it.
 */
package com.zennoto.rentalcars.ui.suppliers

import app.deals.DealListAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FilterModel
import databinding.ActivitySuppliersBinding
import ui.filter.holders.FilterInterface
import app.helpers.logAppClose
import androidx.core.view.WindowInsetsControllerCompat
import screens.ScreenActivity
import supplierclicks.SuppliersClickListener

class SuppliersActivity4 : ScreenActivity(), FilterInterface {
    private lateinit var binding: ActivitySuppliersBinding
    var backPressed = false
    lateinit var supplierAdapter: DealListAdapter
    lateinit var secondSupplierAdapter: DealListAdapter
    var filterModel : FilterModel ?= null
    var item : String = ""

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val barStyler = WindowInsetsControllerCompat(window, window.decorView)
        barStyler.isAppearanceLightStatusBars = false
        window?.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        // as? yields null when the extra is absent or of another type, and every list below then
        // falls back to emptyList.
        filterModel = intent.getSerializableExtra("filterData") as? FilterModel
        // An absent item becomes empty, which matches no branch, so the lists stay unfilled and
        // the title is blank.
        item = intent.getStringExtra("item") ?: ""
        binding = DataBindingUtil.setContentView(this, R.layout.activity_suppliers)
        supplierAdapter = DealListAdapter(this,"policy")
        secondSupplierAdapter = DealListAdapter(this,"policy")
        binding.supplierList.adapter = supplierAdapter
        binding.secondSupplierList.adapter = secondSupplierAdapter
        // Matching uses the localized resource text, so the caller must pass the same string
        // getString returns in the current locale. Only the locations branch touches the second
        // list.
        when {
            item == getString(R.string.car_type) -> {
                supplierAdapter.setItems(filterModel?.carClass ?: emptyList())
            }
            item == getString(R.string.locations) -> {
                // Example: no non-airport entries and two airport entries hide the first label and
                // list, show the second, and give secondSupplierAdapter two items.
                if (filterModel?.pickUpNonAirportLocation.isNullOrEmpty()){
                    binding.supplierListLabel.visibility = View.GONE
                    binding.supplierList.visibility = View.GONE
                }else{
                    binding.supplierListLabel.visibility = View.VISIBLE
                    binding.supplierList.visibility = View.VISIBLE
                }
                if (filterModel?.pickUpAirportLocation.isNullOrEmpty()){
                    binding.secondSupplierListLabel.visibility = View.GONE
                    binding.secondSupplierList.visibility = View.GONE
                }else{
                    binding.secondSupplierListLabel.visibility = View.VISIBLE
                    binding.secondSupplierList.visibility = View.VISIBLE
                }
                supplierAdapter.setItems(filterModel?.pickUpNonAirportLocation ?: emptyList())
                secondSupplierAdapter.setItems(filterModel?.pickUpAirportLocation ?: emptyList())
            }
            item == getString(R.string.suppliers) -> {
                supplierAdapter.setItems(filterModel?.agency ?: emptyList())
            }
            item == getString(R.string.options) -> {
                supplierAdapter.setItems(filterModel?.features ?: emptyList())
            }
            item == getString(R.string.booksites) -> {
                supplierAdapter.setItems(filterModel?.sites ?: emptyList())
            }
        }

        binding.titleText.text = item
        // Codes go by the buttons they are attached to: 0 back, 1 apply, 2 select all, 3 reset.
        binding.backButton.setOnClickListener(SuppliersClickListener(this, defaultCode))
        binding.applyButton.setOnClickListener(SuppliersClickListener(this, 1))
        binding.selectAllButton.setOnClickListener(SuppliersClickListener(this, 2))
        binding.resetButton.setOnClickListener(SuppliersClickListener(this, 3))
    }

    override fun onStop() {
        super.onStop()
        // Clearing after the call means a stop that is not preceded by back reports false.
        logAppClose("suppliers_screen",backPressed)
        backPressed = false
    }
    companion object {
        const val defaultCode = 0
    }

    override fun removeItem(item: String?) {

    }

    override fun onOptionsChanged(items: ArrayList<*>, data: String) {

    }

    override fun selectItem(item: String?) {
    }
}
