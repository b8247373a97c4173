/*
 * Sets up the app once per process start. It creates the reminder notification channel, stores the
 * default notification label, starts AppsFlyer and OneSignal, and registers activity lifecycle
 * callbacks. It also fetches the app set id on a background coroutine. The injected preferences
 * and notification fields are used only after super.onCreate has run.
 */
package com.zennoto.rentalcars.online

import app.callbacks.AppLifecycleCallbacks
import app.callbacks.AppSetIdFetcher
import app.callbacks.HiltBaseApplication
import app.callback.DispatchCallback
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.zennoto.rentalcars.notification.ReminderAlarm
import com.zennoto.rentalcars.notification.ReminderNotification
import com.onesignal.OneSignal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import timber.log.Timber

class CarRentalBase : HiltBaseApplication() {

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var notification: ReminderNotification

    lateinit var reminderAlarm: ReminderAlarm

    /**
     * IO dispatcher with a SupervisorJob, so a failing child does not cancel other coroutines
     * launched here. Nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @JvmField
    var pendingCount = 0

    override fun onCreate() {
        super.onCreate()

        // Create the notification channel for reminder notification
        notification.createChannel()

        Timber.plant(Timber.DebugTree())

        // Save default value for notification label
        preferences.saveNotifLabel("normal")

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        // Start results are not acted on, because both listener callbacks are empty.
        AppsFlyerLib.getInstance().start(
            localizedApplicationContext(),
            "YOUR_APPSFLYER_DEV_KEY",
            object : AppsFlyerRequestListener {
                override fun onSuccess() {}

                override fun onError(code: Int, message: String) {}
            }
        )

        // Enable verbose Android logging
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // Initialize with your OneSignal app id
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        OneSignal.setNotificationOpenedHandler(DispatchCallback(this, defaultValue))

        registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))

        // The fetch runs on the IO scope, so onCreate returns without waiting for it.
        scope.launch { AppSetIdFetcher(this@CarRentalBase).fetch() }
    }

    companion object {
        /**
         * Kind passed to the DispatchCallback registered as the OneSignal open handler; its
         * notificationOpened serves every kind.
         */
        const val defaultValue = 0
    }
}
