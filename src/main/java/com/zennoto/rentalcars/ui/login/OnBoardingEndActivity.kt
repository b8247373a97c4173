/*
 * Shows the last onboarding screen and sends the user to MainActivity4 by button, text or back
 * press. Continue and skip clear the whole task before opening it, while back uses CLEAR_TOP
 * instead. The backPressed flag links onBackPressed to onStop: it is set before the screen stops
 * so that the close log records a back exit, and it is reset afterwards.
 */
package com.zennoto.rentalcars.ui.login

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import databinding.ActivityOnBoardingEndBinding
import app.helpers.logAppClose
import app.logging.AppLogger
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.main.MainActivity4

class OnBoardingEndActivity : AppCompatActivity() {
    private var backPressed = false
    private lateinit var binding: ActivityOnBoardingEndBinding

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Set before finish so that the onStop that follows passes true to logAppClose.
        backPressed = true
        val intent = Intent(this, MainActivity4::class.java)
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_end)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_boarding_end)
        // click listener
        binding.continueButton.setOnClickListener {
            val intent = Intent(this, MainActivity4::class.java)
            // CLEAR_TASK with NEW_TASK empties the task, so pressing back on the main screen
            // cannot return to onboarding.
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        binding.skipText.setOnClickListener {
            val intent = Intent(this, MainActivity4::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }


    }


    override fun onStop() {
        super.onStop()
        logAppClose("onboarding_screen", backPressed)
        // Reset so that a later stop not caused by back, such as leaving the app, is logged as
        // false.
        backPressed = false
        AppLogger.log("onboarding_screen")
    }

    companion object {
        private val defaultCode = 0
    }
}
