package com.zennoto.rentalcars.ui.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * View model of the settings page (app.screens.PreferencesFragment). It is built with the
 * Application and nothing else, and holds the Google account client the page's log out signs out
 * of.
 */
class SettingViewModel(application: Application) : AndroidViewModel(application) {

    val googleSignInClient: GoogleSignInClient =
        GoogleSignIn.getClient(application, GoogleSignInOptions.DEFAULT_SIGN_IN)
}
