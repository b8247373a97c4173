package app.text

/**
 * String comparisons and replacement for code that needs them as plain static calls.
 */
object StringUtils {

    @JvmStatic
    fun equalsIgnoreCase(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)

    /** Every occurrence of oldValue in text replaced by newValue. */
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String =
        text.replace(oldValue, newValue)
}
