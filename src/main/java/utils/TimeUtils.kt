package utils

import kotlin.math.roundToInt

/**
 * Time helpers for the search timing events.
 */
object TimeUtils {

    /** A duration given in (fractional) seconds, rounded to whole seconds: 3.5 gives 4. */
    fun toSeconds(seconds: Double): Int = seconds.roundToInt()
}
