package com.zennoto.rentalcars.ui.login

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import databinding.ActivityWelcomeBinding
import com.zennoto.rentalcars.R

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityWelcomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        binding.getStartedButton.setOnClickListener {

            // Onboarding goes on with the notification opt-in. CLEAR_TASK with NEW_TASK removes
            // this screen and everything below it from the task, so back never returns here.
            val intent = Intent(this, NotificationActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        private val defaultCode = 0
    }
}
