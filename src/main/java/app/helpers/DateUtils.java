/*
 * Date helpers. formatDate renders a LocalDate as day, short month and short weekday in the
 * device's default locale, and defaultPickupTime gives an on-the-hour time about two hours from
 * now.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DateUtils {
    public static final DateTimeFormatter DATE_FORMATTER;

    static {
        DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter.ofPattern("MMM dd, hh:mm a");
        DATE_FORMATTER = DateTimeFormatter.ofPattern("dd MMM, E");
        DateTimeFormatter.ofPattern("dd MMM, hha");
        DateTimeFormatter.ofPattern("EEEE");
    }

    public static String formatDate(LocalDate date) {
        String result = "";
        String formatted;
        // The locale is bound on each call, so a locale change after class load still takes
        // effect. A null date gives an empty string, never null.
        if (date != null && (formatted = date.format(DATE_FORMATTER.withLocale(Locale.getDefault()))) != null) {
            result = formatted;
        }
        return result;
    }

    public static LocalDateTime defaultPickupTime() {
        // Example: now 14:37:52 plus two hours is 16:37:52, and zeroing minute and second gives
        // 16:00:00. Only minutes and seconds are zeroed, so any fraction of a second from now()
        // stays.
        LocalDateTime localDateTime = LocalDateTime.now().plusHours(2).withMinute(0).withSecond(0);
        Intrinsics.checkNotNullExpressionValue(localDateTime, "withSecond(...)");
        return localDateTime;
    }
}
