package com.zennoto.rentalcars.ui.hotels

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import app.helpers.logAppClose
import app.hotels.coroutines.GuestsClickListener
import com.zennoto.rentalcars.R
import databinding.ActivityGuestsBinding

/**
 * Hotel guests: adults, children and rooms, each with minus and plus (bounds in GuestsViewModel).
 * Done stores them as hotel_guests and returns them as "result" (GuestsClickListener 1), back
 * closes without a result (GuestsClickListener 0).
 */
class GuestsActivity : BaseActivity() {

    val viewModel by viewModels<GuestsViewModel>()

    /**
     * True once the screen is left through its own buttons, so that is not logged as closing the
     * app.
     */
    @JvmField
    var resultSet = false

    override fun onBackPressed() {
        super.onBackPressed()
        resultSet = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityGuestsBinding = DataBindingUtil.setContentView(this, R.layout.activity_guests)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)

        binding.backButton.setOnClickListener(GuestsClickListener(this, 0))
        binding.doneButton.setOnClickListener(GuestsClickListener(this, 1))
        binding.adultsMinus.setOnClickListener { viewModel.changeAdults(-1) }
        binding.adultsPlus.setOnClickListener { viewModel.changeAdults(1) }
        binding.childrenMinus.setOnClickListener { viewModel.changeChildren(-1) }
        binding.childrenPlus.setOnClickListener { viewModel.changeChildren(1) }
        binding.roomsMinus.setOnClickListener { viewModel.changeRooms(-1) }
        binding.roomsPlus.setOnClickListener { viewModel.changeRooms(1) }

        viewModel.guests.observe(this) {
            binding.adultsCount.text = it.adults.toString()
            binding.childrenCount.text = it.children.toString()
            binding.roomsCount.text = it.rooms.toString()
        }
    }

    override fun onStop() {
        super.onStop()
        logAppClose("guests_screen", resultSet)
        resultSet = false
    }
}
