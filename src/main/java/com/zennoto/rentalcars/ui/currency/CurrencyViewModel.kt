package com.zennoto.rentalcars.ui.currency

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.helpers.loadRegions
import com.zennoto.rentalcars.dataprovider.CurrencyModel
import java.util.Currency

/**
 * View model of the currency screen. It is built with the Application and nothing else.
 */
class CurrencyViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The rows of the screen: each currency of the countries the app serves (kayak_countries.json),
     * once, in the asset's order, named in the device's language.
     */
    val currencies: List<CurrencyModel> by lazy {
        loadRegions(getApplication())
            .mapNotNull { it.currencyCode }
            .distinct()
            .map { CurrencyModel(Currency.getInstance(it).displayName, it) }
    }
}
