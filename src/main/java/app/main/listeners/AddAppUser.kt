/*
 * Builds and sends an add-user request from a MainViewModel coroutine. It picks a device id in
 * order of preference: the advertising ID, then an install id stored in preferences, then the DRM
 * device unique id. Each choice is tagged with its id type. Other preference values fill the
 * remaining fields. The request then goes to the user-session repository with a callback that also
 * receives the chosen device id data.
 */
package app.main.listeners

import android.media.MediaDrm
import android.os.Build
import androidx.lifecycle.viewModelScope
import codec.HexEncoder
import com.zennoto.rentalcars.dataprovider.DeviceIdData
import com.zennoto.rentalcars.ui.main.MainViewModel
import com.zennoto.rentalcars.user_session.body.AddUserBody
import com.zennoto.rentalcars.user_session.network.UserSessionRetrofitRepository
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger as Logger
import app.prefs.PreferencesStore
import java.util.UUID

fun MainViewModel.addAppUser() =
    viewModelScope.launch {
        // Advertising ID
        var advId: String = ""
        // A missing Play services client or any other failure is only logged, so advId stays empty
        // and the fallbacks below take over. The look-up blocks, and Play services refuse it on the
        // main thread, so it runs on the IO dispatcher.
        try {
            val adInfo = withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(application) }
            advId = adInfo.id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The cast assumes preferences is a PreferencesStore; any other type throws
        // ClassCastException and ends the coroutine before anything is sent.
        val store = preferences as PreferencesStore

        // Resolve deviceId and deviceIdType
        val deviceIdData = if (advId.isNotEmpty()) {
            DeviceIdData(advId, "gps_adid")
        } else {
            // A stored null becomes an empty string, so emptiness alone decides whether this
            // fallback is used.
            val cstId = store.prefs.getString("firebase_install_id", "") ?: ""
            if (cstId.isNotEmpty()) {
                DeviceIdData(cstId, "cst_id")
            } else {
                // MediaDrm unique id
                val widevineId = UUID(-1301668207276963122L, -6645017420763422227L)
                // Any failure in opening the DRM object or reading the property yields null, so
                // this branch can send a null deviceId tagged as uuid.
                var drmDeviceId: String? = try {
                    val mediaDrm = MediaDrm(widevineId)
                    // The finally block frees the MediaDrm instance even when reading the property
                    // throws.
                    val wvId = try {
                        mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                    } finally {
                        // close() came in API 28; release() frees the DRM session before it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mediaDrm.close() else @Suppress("DEPRECATION") mediaDrm.release()
                    }
                    // The raw id bytes are turned into a string by HexEncoder before they go into
                    // the request.
                    HexEncoder.encode(wvId)
                } catch (e: Exception) {
                    null
                }
                DeviceIdData(drmDeviceId, "uuid")
            }
        }
        val deviceId = deviceIdData.deviceId
        val deviceIdType = deviceIdData.deviceIdType

        val apphudId = store.prefs.getString("app_set_id", "") ?: ""
        val instanceId = store.prefs.getString("instance_id", "") ?: ""

        // Resolve rentLabel
        val rentLabel = when (store.getNotifLabel()) {
            "local" -> "local"
            "push" -> "push"
            else -> store.getOrganic()
        }

        val refUrl = store.prefs.getString("referrer_url", "") ?: ""

        // The arguments are positional, so their order must match AddUserBody's constructor; the
        // app tag is a fixed literal.
        val addUserBody = AddUserBody(
            deviceId,
            deviceIdType,
            "m4_android_car",
            apphudId,
            instanceId,
            rentLabel,
            refUrl
        )

        // The whole body is serialised to JSON for the log, device id included.
        Logger.getLogger("ADD_USER").log("AddUserBody = " + Gson().toJson(addUserBody))
        Logger.getLogger("ADD_USER").log("INSTANCE_ID = " + (store.prefs.getString(
            "instance_id", "") ?: ""))

        // The callback receives the view model and the chosen deviceIdData, so the result handler
        // sees the same id that was sent.
        UserSessionRetrofitRepository.dataManager.addUserData(
            application,
            addUserBody,
            ViewModelResultCallback(this@addAppUser, deviceIdData)
        )
    }
