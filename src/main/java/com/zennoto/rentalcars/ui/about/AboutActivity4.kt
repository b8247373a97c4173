/*
 * Shows the about layout under a dark status bar and logs each stop through logAppClose, passing
 * whether a back press led to it. backPressed is set by both the on-screen back button and system
 * back, and is reset after each log. Only the stop that follows a back press reports true.
 */
package com.zennoto.rentalcars.ui.about

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import base.BaseAboutActivity
import com.zennoto.rentalcars.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAboutBinding
import app.helpers.logAppClose

@AndroidEntryPoint
class AboutActivity4 : BaseAboutActivity() {

    private var backPressed = false

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // False gives light status-bar icons, which suit the dark color set next.
        controller.isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)

        val binding: ActivityAboutBinding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        logAppClose(
            "about_us_screen",
            backPressed
        )
        backPressed = false
    }
}
