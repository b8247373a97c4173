package app.splash

import android.content.Intent
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.ui.login.WelcomeActivity
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.splash.SplashActivity4

/**
 * Posted by SplashActivity4 to run 2 s after it starts: it opens the screen that follows and
 * closes the splash. MainViewModel stores "first" the first time MainActivity4 opens, so until the
 * user has reached the main screen once a start goes into onboarding (WelcomeActivity), and every
 * later start goes straight to MainActivity4.
 */
class SplashNextScreen(private val activity: SplashActivity4) : Runnable {

    override fun run() {
        val mainSeen = (activity.preferences as PreferencesStore).prefs.getBoolean("first", false)
        val next = if (mainSeen) MainActivity4::class.java else WelcomeActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }
}
