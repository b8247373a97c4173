package flight.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rental.callbacks.ActionLambda
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import databinding.ItemFlightDestinationBinding

/**
 * The places of the flight location picker (recent picks, then search results), one
 * item_flight_destination row each: name, city and country, airport code. A tap on a row hands
 * its place to onItemClick (ActionLambda case 3).
 */
class FlightLocAdapter(diffCallback: FlightLocDiffCallback) : ListAdapter<FlightLocModel, FlightLocAdapter.PlaceHolder>(diffCallback) {

    var onItemClick: ((Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
        val binding = DataBindingUtil.inflate<ItemFlightDestinationBinding>(
            LayoutInflater.from(parent.context), R.layout.item_flight_destination, parent, false
        )
        return PlaceHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        val place = getItem(position)
        holder.binding.titleText.text = place.name
        holder.binding.subtitleText.text = place.locationname
        holder.binding.captionText.text = place.ap
        holder.binding.container.setOnClickListener { ActionLambda(3, this, place).invoke(it) }
    }

    class PlaceHolder(val binding: ItemFlightDestinationBinding) : RecyclerView.ViewHolder(binding.root)
}
