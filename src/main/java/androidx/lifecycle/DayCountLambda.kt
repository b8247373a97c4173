package androidx.lifecycle

import app.hotels.coroutines.DateSelection
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Lambda

/** Function whose body is chosen by [caseId]; [payload] is the captured value. */
class DayCountLambda(
    val payload: Any?,
    val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Case 7 is DateSelection's day count; the file's other cases stand in MergedLambda.kt, out of the build.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            7 -> {
                val dateSelection = payload as DateSelection
                // Null when either date is missing. DAYS.between counts whole days and is negative
                // when the end precedes the start; a start on the 10th and an end on the 13th give
                // 3.
                dateSelection.startDate
                    ?.let { from ->
                        dateSelection
                            .endDate
                            ?.let { to ->
                                ChronoUnit.DAYS.between(from, to)
                            }
                    }
            }
            else -> null
        }
    }
}
