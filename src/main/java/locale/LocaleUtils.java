package locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import app.localization.LocaleWrapper;

/**
 * The language the user picked for the app. It is stored as Locale.toString() under key_language
 * in the pref_language file, where app.localization.LocaleWrapper reads it for every screen made
 * afterwards.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static void setLocale(Context context, Locale locale) {
        SharedPreferences preferences = context.getSharedPreferences(LocaleWrapper.PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(LocaleWrapper.KEY_LANGUAGE, locale.toString()).apply();
        Locale.setDefault(locale);
    }
}
