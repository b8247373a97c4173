@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.codeless

import android.hardware.SensorManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AnonymousIdManager {
    /**
     * random id, created on the first request
     */
    @JvmField
    var anonymousId: String? = null

    @JvmField
    val store = ViewIndexingTrigger()
    @JvmField
    var sensorManager: SensorManager? = null
    @JvmField
    var listener: ViewIndexer? = null
    @JvmField
    val firstRun = AtomicBoolean(true)
    @JvmField
    val inProgress = AtomicBoolean(false)
    @Volatile
    @JvmField
    var started = false
    /**
     * Creates a random UUID string on the first call and returns that same in-memory value
     * afterwards.
     */
    @JvmStatic
    fun getAnonymousId(): String? {
        // Returns null while the class is flagged or after a thrown error.
        if (CrashShieldHandler.isObjectCrashing(AnonymousIdManager::class.java)) {
            return null
        }
        return try {

            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            anonymousId as String
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnonymousIdManager::class.java)
            null
        }
    }
}
