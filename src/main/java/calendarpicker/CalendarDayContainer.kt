package calendarpicker

import android.view.View
import androidx.databinding.DataBindingUtil
import app.dispatch.ActionClickListener
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4
import databinding.CalendarDayLayoutBinding

/**
 * One day cell of the rental calendar. A tap on the cell goes to ActionClickListener kind 0, which
 * reads the day this cell was last bound to.
 */
class CalendarDayContainer(view: View, activity: CalendarActivity4) : ViewContainer(view) {
    val binding: CalendarDayLayoutBinding = DataBindingUtil.bind(view)!!
    lateinit var day: CalendarDay

    init {
        view.setOnClickListener(ActionClickListener(0, this, activity))
    }
}
