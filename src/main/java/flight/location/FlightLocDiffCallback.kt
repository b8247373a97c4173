package flight.location

import androidx.recyclerview.widget.DiffUtil
import com.zennoto.rentalcars.dataprovider.FlightLocModel

/**
 * Tells FlightLocAdapter which rows stay the same place when its list changes: a place is known
 * by its airport code. kind is the code FlightLocAdapterFactory builds it with (0).
 */
class FlightLocDiffCallback(@Suppress("unused") private val kind: Int) : DiffUtil.ItemCallback<FlightLocModel>() {

    override fun areItemsTheSame(oldItem: FlightLocModel, newItem: FlightLocModel): Boolean {
        return oldItem.apicode == newItem.apicode
    }

    override fun areContentsTheSame(oldItem: FlightLocModel, newItem: FlightLocModel): Boolean {
        return oldItem == newItem
    }
}
