package app.util

import android.content.SharedPreferences

/**
 * Stores one string and applies it (written to disk in the background).
 */
fun SharedPreferences.putString(key: String, value: String?) {
    edit().putString(key, value).apply()
}
