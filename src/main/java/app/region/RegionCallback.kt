/*
 * Handles results for RegionActivity4. Type 0 reads the data as an Int code and goes back on code
 * 1. Other types hand the data to the region adapter as rows.
 */
package app.region

import com.zennoto.rentalcars.ui.region.RegionActivity4

class RegionCallback(val activity: RegionActivity4, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val msgCode = data as Int

                val message = RegionActivity4.DEFAULT_VALUE

                when (msgCode) {
                    1 -> {
                        activity.onBackPressed()
                    }
                }
            }
            else -> {
                val cases = data as List<Nothing>
                activity.regionAdapter.setRows(cases)
            }
        }
    }
}
