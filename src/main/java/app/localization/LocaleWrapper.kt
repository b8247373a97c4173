package app.localization

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * Puts the app's stored locale on a context or its resources. The locale is the one the user
 * picked (key_language in the pref_language file), else the system locale HiltBaseApplication
 * records there at every start (key_default_language), else the current default.
 */
object LocaleWrapper {
    private const val PREFERENCES_NAME = "pref_language"
    private const val KEY_LANGUAGE = "key_language"
    private const val KEY_DEFAULT_LANGUAGE = "key_default_language"

    /**
     * Returns the context itself when it already runs in the stored locale, otherwise a context
     * whose configuration carries that locale.
     */
    @JvmStatic
    fun wrap(context: Context): Context {
        val locale = storedLocale(context)
        val configuration = context.resources.configuration
        if (configuration.locales[0] == locale) {
            return context
        }
        return context.createConfigurationContext(localized(configuration, locale))
    }

    /**
     * Returns the resources themselves when they already use the stored locale, otherwise
     * resources of a context made with that locale.
     */
    @JvmStatic
    fun wrapResources(context: Context, resources: Resources): Resources {
        val locale = storedLocale(context)
        val configuration = resources.configuration
        if (configuration.locales[0] == locale) {
            return resources
        }
        return context.createConfigurationContext(localized(configuration, locale)).resources
    }

    private fun localized(configuration: Configuration, locale: Locale): Configuration =
        Configuration(configuration).apply {
            setLocale(locale)
            setLocales(LocaleList(locale))
        }

    private fun storedLocale(context: Context): Locale {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val stored = preferences.getString(KEY_LANGUAGE, null)
            ?: preferences.getString(KEY_DEFAULT_LANGUAGE, null)
            ?: return Locale.getDefault()
        // Stored as Locale.toString(): language, then country and variant after underscores.
        val parts = stored.split("_")
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }
}
