package filter

import android.text.Editable
import android.text.TextWatcher
import com.zennoto.rentalcars.ui.region.RegionActivity4

/**
 * The search field of the region screen (kind 1): every change of the text filters the country
 * list with it.
 */
class FilterTextWatcher(private val activity: RegionActivity4, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.viewModel.search(s?.toString() ?: "")
    }
}
