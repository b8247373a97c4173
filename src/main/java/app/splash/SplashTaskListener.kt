package app.splash

import app.logging.AppLogger
import app.prefs.PreferencesStore
import app.util.putString
import com.google.android.gms.tasks.OnSuccessListener
import com.zennoto.rentalcars.ui.splash.SplashActivity4

/**
 * Receives the two ids the splash asks Firebase for and stores them for the user registration
 * (addAppUser): kind 0 the Firebase installation id ("firebase_install_id", sent as the
 * cst_id device id when there is no advertising id), kind 1 the Analytics app instance id
 * ("instance_id", sent as pseudo_id).
 */
class SplashTaskListener(
    private val activity: SplashActivity4,
    private val kind: Int
) : OnSuccessListener<String> {

    override fun onSuccess(id: String?) {
        val key = if (kind == 0) "firebase_install_id" else "instance_id"
        AppLogger.log("$key = $id")
        (activity.preferences as PreferencesStore).prefs.putString(key, id)
    }
}
