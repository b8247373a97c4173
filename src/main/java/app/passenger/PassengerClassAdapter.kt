package app.passenger

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.ClassEnum
import databinding.ItemClassBinding

/**
 * The cabin classes of the passengers screen, one radio row each; classKey is the checked one and
 * a tap on a row checks it.
 */
class PassengerClassAdapter : RecyclerView.Adapter<PassengerClassAdapter.ClassHolder>() {

    private val classes = ArrayList<ClassEnum>()

    var classKey: ClassEnum = ClassEnum.ECONOMY

    fun setData(list: MutableList<ClassEnum>) {
        classes.clear()
        classes.addAll(list)
        refresh()
    }

    /** Redraws every row, so the check follows classKey. */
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
        holder.binding.radioButton.isChecked = cabin == classKey
        holder.binding.radioButton.setOnClickListener {
            classKey = cabin
            refresh()
        }
    }

    class ClassHolder(val binding: ItemClassBinding) : RecyclerView.ViewHolder(binding.root)
}
