package flight.location

import androidx.recyclerview.widget.DiffUtil
import com.zennoto.rentalcars.dataprovider.FlightLocModel

/**
 * Tells FlightLocAdapter which rows stay the same place when its list changes. Kind 0 knows a
 * place by its airport code; any other kind by its name, as the recent-picks list does.
 */
class FlightLocItems(private val kind: Int) : DiffUtil.ItemCallback<FlightLocModel>() {

    override fun areItemsTheSame(oldItem: FlightLocModel, newItem: FlightLocModel): Boolean {
        return if (kind == 0) oldItem.apicode == newItem.apicode else oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: FlightLocModel, newItem: FlightLocModel): Boolean {
        return oldItem == newItem
    }
}
