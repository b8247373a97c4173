/*
 * Supplies calendar defaults on each call: mode 0 builds a new "MMM dd" formatter in the device
 * locale, and any other mode builds a new DestinationAdapter.
 */
package app.hotels.coroutines

import java.time.format.DateTimeFormatter
import java.util.Locale

class CalendarDefaults(private val mode: Int) : () -> Any {
    companion object {
        val DATE_FORMATTER = CalendarDefaults(0)
        val STATE_FACTORY = CalendarDefaults(1)
    }

    override operator fun invoke(): Any {
        return when (mode) {
            0 -> DateTimeFormatter.ofPattern("MMM dd", Locale.getDefault())
            else -> DestinationAdapter()
        }
    }
}
