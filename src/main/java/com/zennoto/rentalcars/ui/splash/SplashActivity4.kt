/*
 * Splash screen that styles the status bar, starts several Firebase lookups and, after a fixed
 * delay, hands off to SplashNextScreen. Installation id and app instance id results go to
 * SplashTaskListener with codes 0 and 1, and remote config results go to
 * RemoteConfigFlagsListener. The remote_config_called preference is reset to false before the
 * fetch starts. onStop logs an app_close analytics event unless backPressed was raised.
 */
package com.zennoto.rentalcars.ui.splash

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.splash.SplashNextScreen
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.splash.RemoteConfigFlagsListener
import app.dispatch.BaseActivity
import com.zennoto.rentalcars.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.helpers.detectUserCountry
import app.logging.AppLogger
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import app.splash.SplashTaskListener

class SplashActivity4 : BaseActivity(14) {
    override lateinit var preferences : PreferenceStore
    lateinit var firebaseAnalytics : FirebaseAnalytics
    var backPressed = false

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val barStyler = WindowInsetsControllerCompat(window, window.decorView)
        // False gives light status bar icons, which stay readable on the dark_blue color set on
        // the next line.
        barStyler.isAppearanceLightStatusBars = false
        window?.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        setContentView(R.layout.activity_splash)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        FirebaseInstallations.getInstance().id.addOnSuccessListener(SplashTaskListener(this, defaultCode))
        val auth = Firebase.auth
        FirebaseAnalytics.getInstance(this).appInstanceId.addOnSuccessListener(SplashTaskListener(this, 1))

        detectUserCountry(applicationContext,preferences)
        (preferences as PreferencesStore).prefs.edit().putBoolean("remote_config_called",false).apply()
        //remote config
        val remoteConfig = Firebase.remoteConfig
        // No overrides are set, so the library's default fetch settings apply.
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigFlagsListener(remoteConfig, this))
        // The 2000 ms timer runs on the main thread and does not wait for any of the tasks above
        // to finish.
        Handler(Looper.getMainLooper()).postDelayed(SplashNextScreen(this), 2000)
    }

    companion object {
        const val defaultCode = 0
    }

    override fun onStop() {
        super.onStop()
        // Only a stop not caused by back is reported, with type user_minimized. The flag is then
        // cleared for the next stop.
        if (!backPressed){
            val params = Bundle().apply {
                putString("type", "user_minimized")
                putString("screen_name", "splash_screen")
            }
            firebaseAnalytics.logEvent("app_close", params)
            AppLogger.log("Firebase Analytics: app_close event triggered with params: $params")
        }
        backPressed = false
    }
}
