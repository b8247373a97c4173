package calendarpicker

import android.widget.SeekBar
import com.zennoto.rentalcars.ui.calendar.CalendarActivity4

/**
 * The drop-off hour bar: each position is an entry of times ("12am" .. "11pm"), shown as its label.
 */
class DropOffSeekBarListener(
    private val times: Array<String>,
    private val activity: CalendarActivity4
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.binding.dropOffTimeText.text = CalendarActivity4.formatTimeLabel(times[progress])
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
