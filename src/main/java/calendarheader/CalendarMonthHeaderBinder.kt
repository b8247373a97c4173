/*
 * Fills the rental calendar's month headers. The calendar library gets one HeaderContainer for
 * each header view from create. Each bind then writes that month's title, taken from
 * CalendarFormatter.monthTitle.
 */
package calendarheader

import android.view.View
import androidx.databinding.DataBindingUtil
import app.hotels.coroutines.CalendarFormatter
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import databinding.CalendarHeaderLayoutBinding

/**
 * The rental calendar's month title, as the flight and hotel calendars write it
 * (CalendarFormatter.monthTitle).
 */
class CalendarMonthHeaderBinder : MonthHeaderFooterBinder<CalendarMonthHeaderBinder.HeaderContainer> {

    class HeaderContainer(view: View) : ViewContainer(view) {
        /**
         * The binding is looked up once for each container, so each later bind only has to set the
         * text.
         */
        val binding: CalendarHeaderLayoutBinding = DataBindingUtil.bind(view)!!
    }

    override fun create(view: View): HeaderContainer = HeaderContainer(view)

    override fun bind(container: HeaderContainer, data: CalendarMonth) {
        container.binding.calendarMonthText.text = CalendarFormatter.monthTitle(data.yearMonth)
    }
}
