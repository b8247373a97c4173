/*
 * Asks zzr(rentalBase) for App Set ID info and suspends until the task succeeds or fails. On
 * success it logs the id and scope, then saves the id in the shared preferences under
 * "app_set_id". On failure nothing is logged or stored.
 */
package app.callbacks

import app.prefs.PreferencesStore
import com.zennoto.rentalcars.online.CarRentalBase
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.appset.zzr
import com.google.android.gms.tasks.TaskExecutors
import app.util.putString
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppSetIdFetcher(private val rentalBase: CarRentalBase) {

    suspend fun fetch() {
        // Resumes with null when the App Set ID lookup fails
        val info = suspendCoroutine<AppSetIdInfo?> { continuation ->
            zzr(rentalBase)
                .appSetIdInfo
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result -> continuation.resume(result) }
                .addOnFailureListener { continuation.resume(null) }
        }

        if (info != null) {
            app.logging.AppLogger.tag("AppSetID").log("App Set ID: " + info.id + ", Scope: " + info.scope)
            // The cast throws ClassCastException if preferences is not a PreferencesStore, so
            // fetch fails after logging but before saving the id.
            val prefStore = rentalBase.preferences as PreferencesStore
            prefStore.prefs.putString("app_set_id", info.id)
        }
    }
}
