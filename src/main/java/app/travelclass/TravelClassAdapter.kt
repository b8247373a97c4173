package app.travelclass

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.rental.callbacks.ActionLambda
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.ClassEnum
import databinding.ItemClassBinding

/**
 * The cabin classes of the passengers screen, one radio row each; selectedClass is the checked one and
 * a tap on a row checks it (ActionLambda case 4).
 */
class TravelClassAdapter : RecyclerView.Adapter<TravelClassAdapter.ClassHolder>() {

    private val classes = ArrayList<ClassEnum>()

    var selectedClass: ClassEnum = ClassEnum.ECONOMY

    fun setData(list: MutableList<ClassEnum>) {
        classes.clear()
        classes.addAll(list)
        refresh()
    }

    /** Redraws every row, so the check follows selectedClass. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = classes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassHolder {
        val binding = DataBindingUtil.inflate<ItemClassBinding>(
            LayoutInflater.from(parent.context), R.layout.item_class, parent, false
        )
        return ClassHolder(binding)
    }

    override fun onBindViewHolder(holder: ClassHolder, position: Int) {
        val cabin = classes[position]
        holder.binding.radioButton.setText(cabin.titleRes)
        holder.binding.radioButton.isChecked = cabin == selectedClass
        holder.binding.radioButton.setOnClickListener { ActionLambda(4, this, cabin).invoke(it) }
    }

    class ClassHolder(val binding: ItemClassBinding) : RecyclerView.ViewHolder(binding.root)
}
