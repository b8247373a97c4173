package app.localization

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * Puts the app's stored locale on a context or its resources. The locale is the one the user
 * picked (key_language in the pref_language file), else the system locale HiltBaseApplication
 * records there at every start (key_default_language), else the current default. The last
 * parsed locale and the last wrapped context and resources are kept, so the repeated calls of
 * HiltBaseApplication build them again only when the stored value or the configuration changes.
 */
object LocaleWrapper {
    const val PREFERENCES_NAME = "pref_language"
    const val KEY_LANGUAGE = "key_language"
    private const val KEY_DEFAULT_LANGUAGE = "key_default_language"

    /**
     * What was wrapped (context and, for wrapResources, resources, in locale, from configuration)
     * and the result.
     */
    private class Wrapped<T>(
        val context: Context,
        val resources: Resources?,
        val locale: Locale,
        val configuration: Configuration,
        val result: T
    ) {
        fun matches(context: Context, resources: Resources?, locale: Locale, configuration: Configuration) =
            this.context === context && this.resources === resources && this.locale == locale &&
                this.configuration == configuration
    }

    @Volatile
    private var parsed: Pair<String, Locale>? = null

    @Volatile
    private var lastContext: Wrapped<Context>? = null

    @Volatile
    private var lastResources: Wrapped<Resources>? = null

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
        lastContext?.takeIf { it.matches(context, null, locale, configuration) }?.let { return it.result }
        val wrapped = context.createConfigurationContext(localized(configuration, locale))
        // A copy: the configuration object itself changes in place with the device's.
        lastContext = Wrapped(context, null, locale, Configuration(configuration), wrapped)
        return wrapped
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
        lastResources?.takeIf { it.matches(context, resources, locale, configuration) }?.let { return it.result }
        val wrapped = context.createConfigurationContext(localized(configuration, locale)).resources
        lastResources = Wrapped(context, resources, locale, Configuration(configuration), wrapped)
        return wrapped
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
        parsed?.takeIf { it.first == stored }?.let { return it.second }
        // Stored as Locale.toString(): language, then country and variant after underscores.
        val parts = stored.split("_")
        val locale = when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
        parsed = stored to locale
        return locale
    }
}
