/*
 * Shows the signed-in Firebase user's display name and email, and wires the back and save buttons
 * to ProfileClickListener with codes 0 and 1. A backPressed flag is raised in onBackPressed and
 * handed to logAppClose in onStop, then cleared so each later stop starts from false.
 */
package com.zennoto.rentalcars.ui.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityEditProfileBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import app.helpers.logAppClose
import app.prefs.PreferencesStore
import profileclicks.ProfileClickListener

class EditProfileActivity : AppCompatActivity() {
    lateinit var binding: ActivityEditProfileBinding
    lateinit var auth: FirebaseAuth
    @JvmField var preferences: PreferencesStore? = null
    @JvmField var backPressed = false

    override fun onBackPressed() {
        // The flag is set after super so the onStop that follows leaving by back sees true, while
        // any other stop, such as minimizing, sees false.
        super.onBackPressed()
        backPressed = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        auth = Firebase.auth
        val prefs = getSharedPreferences("M4_CarRental", MODE_PRIVATE)
        preferences = PreferencesStore(prefs)

        val user = auth.currentUser
        // With no signed-in user, both text views keep their layout text.
        user?.let{
            binding.nameText.text = user.displayName
            binding.emailText.text = user.email

        }
        binding.backButton.setOnClickListener(ProfileClickListener(this, defaultCode))
        binding.saveButton.setOnClickListener(ProfileClickListener(this, 1))

    }

    override fun onStop() {
        super.onStop()
        logAppClose("edit_profile_screen",backPressed)
        backPressed = false

    }

    companion object {
        const val defaultCode = 0
    }
}
