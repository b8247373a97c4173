package app.deals

import android.view.View
import app.filter.FilterAdapter
import app.prefs.PreferenceStore
import app.region.RegionInterface
import com.zennoto.rentalcars.dataprovider.CurrencyModel
import com.zennoto.rentalcars.dataprovider.RegionModel

/**
 * A currency row (FilterAdapter mode 0, kind 2): the stored region takes the row's currency, the
 * rows redraw with it ticked and the host is told. Nothing changes while no region is stored.
 */
class CurrencyClickListener(
    private val adapter: FilterAdapter,
    private val region: RegionModel?,
    private val currency: CurrencyModel,
    kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val chosen = region?.copy(currencyCode = currency.abbreviation) ?: return
        (adapter.filterModel as PreferenceStore).saveRegion(chosen)
        adapter.notifyDataSetChanged()
        (adapter.listener as RegionInterface).select(chosen)
    }
}
