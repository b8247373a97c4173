/*
 * Signs the user into Firebase, either with the ID token of a Google account chosen through the
 * Google sign-in intent or anonymously. The Google result arrives in an activity result callback,
 * which turns the token into a Firebase credential before signing in. Both paths hand their task
 * to the same completion callback, so either way the screen ends in the same restart or error
 * toast.
 */
package com.zennoto.rentalcars.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.ads.BaseInjectActivity
import app.callback.DispatchCallback
import app.prefs.PreferenceStore
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.region.RegionActivity4
import databinding.ActivityLoginBinding

/**
 * The sign-in screen, opened after a sign-out. Google signs in with the Google account's token,
 * skip signs in anonymously; DispatchCallback (kind 5) finishes either sign-in and calls
 * onSignedIn or showError.
 */
@Suppress("UNCHECKED_CAST")
class LoginActivity : BaseInjectActivity(1) {

    companion object {
        const val defaultCode = 0
    }

    lateinit var preferences: PreferenceStore

    lateinit var binding: ActivityLoginBinding

    @JvmField
    var auth: FirebaseAuth? = null

    @JvmField
    var signedIn = false

    /**
     * The launcher is registered while the activity is being constructed, because result launchers
     * must be registered before the activity reaches the started state.
     */
    private val googleSignIn =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            if (account.isSuccessful) {
                // The access token argument is null, so the Firebase credential rests on the
                // Google ID token alone.
                val credential = GoogleAuthProvider.getCredential(account.result.idToken, null)
                auth!!.signInWithCredential(credential).addOnCompleteListener(this, DispatchCallback(this, 5) as OnCompleteListener<AuthResult>)
            } else {
                // A failed or cancelled Google sign-in shows the exception's text as a toast, and
                // Firebase is never called.
                showError(account.exception.toString())
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Both click handlers dereference auth with !!, so it has to be set before the buttons can
        // be tapped.
        auth = FirebaseAuth.getInstance()

        binding.googleButton.setOnClickListener {
            val client = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN)
            googleSignIn.launch(client.signInIntent)
        }
        binding.skipText.setOnClickListener {
            auth!!.signInAnonymously().addOnCompleteListener(this, DispatchCallback(this, 5) as OnCompleteListener<AuthResult>)
        }
    }

    /**
     * After a sign-in the app starts afresh: the main screen, or the region screen first when no
     * region is stored (a sign-out clears it).
     */
    fun onSignedIn() {
        val next = if (preferences.getRegion() != null) MainActivity4::class.java else RegionActivity4::class.java
        val intent = Intent(this, next)
        // Combining NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the
        // next screen cannot return here or to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
