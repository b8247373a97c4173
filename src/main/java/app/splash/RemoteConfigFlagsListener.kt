package app.splash

import app.logging.AppLogger
import app.prefs.PreferencesStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zennoto.rentalcars.ui.splash.SplashActivity4

/**
 * Completion of the splash's Remote Config fetch. The switches the app reads from its preferences
 * as "true"/"false" strings (missing counts as "true") are copied from the config: the offers tab
 * and in-app update (MainActivity4), the local ad and deal notifications (AppLifecycleCallbacks),
 * the pop-up ads and the session expiry check (app.home.ads). A key the config does not hold
 * keeps its stored value. remote_config_called, reset by the splash before the fetch, records
 * that the fetch has finished.
 */
class RemoteConfigFlagsListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val activity: SplashActivity4
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        val prefs = (activity.preferences as PreferencesStore).prefs
        val editor = prefs.edit()
        if (task.isSuccessful) {
            for (key in FLAG_KEYS) {
                val value = remoteConfig.getValue(key).asString()
                if (value.isNotEmpty()) {
                    editor.putString(key, value)
                }
            }
        } else {
            AppLogger.log("Remote config fetch failed: ${task.exception}")
        }
        editor.putBoolean("remote_config_called", true).apply()
    }

    companion object {
        val FLAG_KEYS = listOf(
            "offers_ads",
            "in_app_update",
            "ln_ad",
            "ln_deal",
            "HAS_POP_ADS",
            "session_id_time_expiry_check"
        )
    }
}
