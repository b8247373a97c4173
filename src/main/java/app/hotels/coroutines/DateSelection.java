/*
 * Immutable value pairing a start and an end date, either of which may be null: equality and hash
 * use only the two dates, and a derived value from DayCountLambda is built at construction but
 * only run on first read.
 */
package app.hotels.coroutines;

import androidx.lifecycle.DayCountLambda;

import java.time.LocalDate;
import java.util.Objects;

public final class DateSelection {
    public final LocalDate endDate;
    public final kotlin.Lazy lazyDaysDelegate;
    public final LocalDate startDate;

    public DateSelection(LocalDate startDate, LocalDate endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // LazyThreadSafetyMode.NONE adds no locking, so the value may be computed more than once
        // if several threads read it first at the same time; reading it from one thread avoids
        // that.
        this.lazyDaysDelegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new DayCountLambda(this, 7));
    }

    /**
     * Nights from startDate to endDate, worked out on first use; null while either day is missing.
     */
    public final kotlin.Lazy getLazyDays() {
        return this.lazyDaysDelegate;
    }

    /**
     * Two selections are equal when both dates match, nulls included; lazyDaysDelegate plays no
     * part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateSelection)) {
            return false;
        }
        DateSelection dateSelection = (DateSelection) obj;
        if (!Objects.equals(this.startDate, dateSelection.startDate)) {
            return false;
        }
        if (!Objects.equals(this.endDate, dateSelection.endDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        LocalDate startDate = this.startDate;
        // Start hash times 31 plus end hash, with null counting as 0; a selection with both dates
        // null hashes to 0, which matches equals.
        int hashCode = (startDate == null ? 0 : startDate.hashCode()) * 31;
        LocalDate endDate = this.endDate;
        return hashCode + (endDate == null ? 0 : endDate.hashCode());
    }

    @Override
    public final String toString() {
        return "DateSelection(startDate=" + this.startDate + ", endDate=" + this.endDate + ")";
    }
}
