package app.deals

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.searchmain.CarInteractionListener
import com.zennoto.rentalcars.dataprovider.ProviderModel

/**
 * The book button of a deal row: the screen starts the booking of model with the button's label.
 * kind 0 is a row of DealListAdapter (ProviderDealViewHolder), 1 of ProviderListAdapter
 * (ProviderItemViewHolder).
 */
class ProviderClickListener(
    private val carInterface: CarInteractionListener,
    private val model: ProviderModel,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val button = when (kind) {
            0 -> (holder as ProviderDealViewHolder).binding.bookButton
            else -> (holder as ProviderItemViewHolder).binding.bookButton
        }
        carInterface.startCheckout(model, button.text.toString())
    }
}
