package calendarpicker

import android.view.View
import androidx.core.content.ContextCompat
import app.helpers.setTextColorResource
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4

/**
 * Draws the rental calendar's days from the activity's pick-up and drop-off dates: days before the
 * first bookable day greyed, the pick-up day alone as a dot, a picked range with its start, middle
 * and end. Days of the neighbouring months stay blank.
 */
class CalendarDayBinder(private val activity: CalendarActivity4) : MonthDayBinder<CalendarDayContainer> {

    override fun create(view: View): CalendarDayContainer = CalendarDayContainer(view, activity)

    override fun bind(container: CalendarDayContainer, data: CalendarDay) {
        container.day = data
        val textView = container.binding.calendarDayText
        val selectedView = container.binding.exFourRoundBgView

        // Cells are reused, so what an earlier day set is cleared first
        textView.text = null
        textView.background = null
        selectedView.visibility = View.INVISIBLE

        if (data.position != DayPosition.MonthDate) return

        val day = data.date
        val pickUpDate = activity.pickUpDate
        val dropOffDate = activity.dropOffDate
        textView.text = day.dayOfMonth.toString()

        if (day.isBefore(activity.defaultPickUpDate)) {
            textView.setTextColorResource(R.color.grey_past)
        } else if (day == pickUpDate && dropOffDate == null) {
            textView.setTextColorResource(R.color.white)
            selectedView.visibility = View.VISIBLE
            selectedView.setBackgroundResource(R.drawable.cal_selected_bg)
        } else if (day == pickUpDate) {
            textView.setTextColorResource(R.color.white)
            textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_start)
        } else if (pickUpDate != null && dropOffDate != null && day > pickUpDate && day < dropOffDate) {
            textView.setTextColorResource(R.color.dark_blue)
            textView.setBackgroundResource(R.drawable.cal_continue_bg)
        } else if (day == dropOffDate) {
            textView.setTextColorResource(R.color.white)
            textView.background = ContextCompat.getDrawable(activity, R.drawable.cal_end)
        } else {
            textView.setTextColorResource(R.color.text_grey2)
        }
    }
}
