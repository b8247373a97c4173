package com.zennoto.rentalcars.ui.currency

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import app.filter.FilterAdapter
import app.helpers.logAppClose
import app.region.RegionInterface
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.RegionModel
import databinding.ActivityCurrencyBinding

/**
 * The currency screen, opened from the settings page: the currencies (FilterAdapter mode 0) with
 * the stored region's one checked. A pick (CurrencyClickListener) stores the region with that
 * currency and tells this screen, which then closes.
 */
class CurrencyActivity : BaseActivity(), RegionInterface {

    val viewModel: CurrencyViewModel by viewModels()

    lateinit var currencyAdapter: FilterAdapter

    /**
     * True once the user leaves through back or a pick, so that leaving is not logged as closing
     * the app.
     */
    private var backPressed = false

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        val binding: ActivityCurrencyBinding = DataBindingUtil.setContentView(this, R.layout.activity_currency)
        currencyAdapter = FilterAdapter(this, preferences, 0)
        binding.currencyList.adapter = currencyAdapter
        currencyAdapter.setRows(viewModel.currencies)
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    override fun select(region: RegionModel) {
        backPressed = true
        setResult(RESULT_OK)
        finish()
    }

    override fun onStop() {
        super.onStop()
        logAppClose("currency_screen", backPressed)
        backPressed = false
    }
}
