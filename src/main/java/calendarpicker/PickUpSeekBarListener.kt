package calendarpicker

import android.widget.SeekBar
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4
import java.time.LocalDate

/**
 * The pick-up hour bar: each position is an entry of times ("12am" .. "11pm"). When the pick-up day
 * is today (currentTime), the hours setUpPickUpTimes marked previous (before now + 2 h) are not
 * offered and the bar moves on to the first hour that is; currentHour stands in while those marks
 * are not made yet.
 */
class PickUpSeekBarListener(
    private val activity: CalendarActivity4,
    private val currentTime: LocalDate,
    private val currentHour: Int,
    private val times: Array<String>
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (activity.pickUpDate == currentTime) {
            val firstOffered = activity.viewModel.pickUpTimes.value
                ?.indexOfFirst { !it.isPrevious() }
                ?.let { if (it < 0) seekBar.max else it }
                ?: currentHour
            if (progress < firstOffered) {
                // Setting the progress calls this listener again with the offered hour
                seekBar.progress = firstOffered
                return
            }
        }
        activity.binding.pickUpTimeText.text = CalendarActivity4.formatTimeLabel(times[progress])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
