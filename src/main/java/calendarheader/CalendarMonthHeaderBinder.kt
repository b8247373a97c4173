package calendarheader

import android.view.View
import androidx.databinding.DataBindingUtil
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import databinding.CalendarHeaderLayoutBinding
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The rental calendar's month title, e.g. "March 2025".
 */
class CalendarMonthHeaderBinder : MonthHeaderFooterBinder<CalendarMonthHeaderBinder.HeaderContainer> {

    class HeaderContainer(view: View) : ViewContainer(view) {
        val binding: CalendarHeaderLayoutBinding = DataBindingUtil.bind(view)!!
    }

    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())

    override fun create(view: View): HeaderContainer = HeaderContainer(view)

    override fun bind(container: HeaderContainer, data: CalendarMonth) {
        container.binding.calendarMonthText.text = data.yearMonth.format(monthFormatter)
    }
}
