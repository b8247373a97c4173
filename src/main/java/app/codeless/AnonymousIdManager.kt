/*
 * Lazily creates one random UUID string and keeps it in anonymousId, so later calls return the
 * same value. CrashShield guards every call: a flagged object or any thrown error yields null
 * instead of an id.
 */
package app.codeless

import android.hardware.SensorManager
import app.crashshield.CrashShield
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AnonymousIdManager {
    /**
     * random id, created on the first request
     */
    @JvmField
    var anonymousId: String? = null

    @JvmField
    val store = AnonymousIdStore()
    @JvmField
    var sensorManager: SensorManager? = null
    @JvmField
    var listener: ShakeListener? = null
    @JvmField
    val firstRun = AtomicBoolean(true)
    @JvmField
    val inProgress = AtomicBoolean(false)
    @Volatile
    @JvmField
    var started = false
    @JvmStatic
    fun getAnonymousId(): String? {
        // Once CrashShield marks this object as crashing, the method returns null and never
        // creates or reads the id.
        if (CrashShield.isObjectCrashing(AnonymousIdManager::class.java)) {
            return null
        }
        return try {

            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            anonymousId as String
        } catch (e: Throwable) {
            // Any throwable is reported to CrashShield and the caller gets null rather than a
            // partial id.
            CrashShield.handleThrowable(AnonymousIdManager::class.java, e)
            null
        }
    }
}
