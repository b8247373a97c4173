/*
 * Static helpers that turn calendar values into display text in the device's default locale,
 * giving month headers as full month name, a comma and the year, and weekday labels cut to two
 * letters.
 */
package app.hotels.coroutines;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class CalendarFormatter {
    static {
        DateTimeFormatter.ofPattern("d MMMM yyyy");
    }

    public static String monthTitle(YearMonth yearMonth) {
        String displayName = yearMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault());
        return displayName + ", " + yearMonth.getYear();
    }

    public static String shortDayName(DayOfWeek dayOfWeek) {
        String displayName = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
        // Two-letter form; keeps the full short name when it cannot be cut
        try {
            // For example "Mon" becomes "Mo"; a name shorter than two characters makes substring
            // throw, and the catch returns it as it was.
            String substring = displayName.substring(0, 2);
            displayName = substring;
        } catch (Exception unused) {
        }
        return displayName;
    }
}
