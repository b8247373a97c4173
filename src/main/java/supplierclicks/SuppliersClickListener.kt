package supplierclicks

import android.content.Intent
import android.view.View
import com.zennoto.rentalcars.dataprovider.OptionModel
import com.zennoto.rentalcars.ui.suppliers.SuppliersActivity4

/**
 * The buttons of the suppliers screen by kind: 0 back, 1 apply (the screen's filter and section
 * title go back with result code 100), 2 select all and 3 reset (every option of both lists
 * ticked, or none).
 */
class SuppliersClickListener(
    private val activity: SuppliersActivity4,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                val data = Intent()
                data.putExtra("filterData", activity.filterModel)
                data.putExtra("item", activity.item)
                activity.setResult(100, data)
                activity.finish()
            }
            else -> {
                for (adapter in listOf(activity.supplierAdapter, activity.secondSupplierAdapter)) {
                    for (option in adapter.items) {
                        (option as OptionModel).selected = kind == 2
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
