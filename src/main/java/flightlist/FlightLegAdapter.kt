package flightlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActionClickListener
import app.flight.TripType
import app.helpers.DateUtils
import app.helpers.formatLocation
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightModel
import databinding.ItemMutliFlightsBinding

/**
 * The legs of the flight form, one item_mutli_flights row each. A tap on a row's departure,
 * arrival or date hands (FIRST, SECOND or DATES, leg) to listener; its clear button hands
 * (CLEAR_FLIGHT, leg), and only while clearEnabled.
 */
class FlightLegAdapter : RecyclerView.Adapter<FlightLegAdapter.LegHolder>() {

    private val flights = ArrayList<FlightModel>()

    /** Set with each new list: true when it holds more than one leg. */
    var multiCity = false

    /** A leg can be cleared only while the trip has more than one. */
    val clearEnabled: Boolean
        get() = multiCity

    var listener: ((TripType, FlightModel) -> Unit)? = null

    fun setFlights(list: List<FlightModel>) {
        flights.clear()
        flights.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = flights.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegHolder {
        val binding = DataBindingUtil.inflate<ItemMutliFlightsBinding>(
            LayoutInflater.from(parent.context), R.layout.item_mutli_flights, parent, false
        )
        return LegHolder(binding)
    }

    override fun onBindViewHolder(holder: LegHolder, position: Int) {
        val leg = flights[position]
        val binding = holder.binding
        val context = binding.root.context
        // An end or date not picked yet shows what is to be picked.
        binding.departureText.text = leg.departure?.let { formatLocation(it) } ?: context.getString(R.string.departure_location)
        binding.arrivalText.text = leg.arrival?.let { formatLocation(it) } ?: context.getString(R.string.arrival_location)
        binding.dateText.text = leg.date?.start?.let { DateUtils.formatDate(it) } ?: context.getString(R.string.select_dates)
        binding.clearButton.visibility = if (clearEnabled) View.VISIBLE else View.GONE
        binding.departureText.setOnClickListener { listener?.invoke(TripType.FIRST, leg) }
        binding.arrivalText.setOnClickListener { listener?.invoke(TripType.SECOND, leg) }
        binding.dateText.setOnClickListener { listener?.invoke(TripType.DATES, leg) }
        binding.clearButton.setOnClickListener(ActionClickListener(2, this, leg))
    }

    class LegHolder(val binding: ItemMutliFlightsBinding) : RecyclerView.ViewHolder(binding.root)
}
