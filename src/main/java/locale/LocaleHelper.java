package locale;

import android.content.Context;

import java.util.Locale;

/**
 * The name the region screen uses for LocaleUtils.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static void setLocale(Context context, Locale locale) {
        LocaleUtils.setLocale(context, locale);
    }
}
