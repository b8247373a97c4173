package locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The language the user picked for the app. It is stored as Locale.toString() under key_language
 * in the pref_language file, where app.localization.LocaleWrapper reads it for every screen made
 * afterwards.
 */
public final class LocaleUtils {
    private static final String PREFERENCES_NAME = "pref_language";
    private static final String KEY_LANGUAGE = "key_language";

    private LocaleUtils() {
    }

    public static void setLocale(Context context, Locale locale) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_LANGUAGE, locale.toString()).apply();
        Locale.setDefault(locale);
    }
}
