/*
 * Screen for choosing traveller counts and travel class. The class list shows every ClassEnum,
 * with the stored class preselected; the counts live in PassengerViewModel, which reports refused
 * changes as string resource ids. Done returns a Traveller in the result Intent, while the back
 * icon closes with no result. backPressed is logged and cleared in onStop.
 */
package com.zennoto.rentalcars.ui.flight.passengers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import app.helpers.AppConstants
import app.helpers.logAppClose
import app.helpers.setClickAction
import app.travelclass.TravelClassAdapter
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.R
import databinding.ActivityPassengerBinding
import com.zennoto.rentalcars.dataprovider.ClassEnum
import com.zennoto.rentalcars.dataprovider.Traveller
import javax.inject.Inject

class PassengerActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    @Inject
    override lateinit var preferences: PreferenceStore

    private var binding: ActivityPassengerBinding? = null

    private val adapter by lazy {
        TravelClassAdapter()
    }

    private val viewModel: PassengerViewModel by viewModels()

    private var backPressed: Boolean = false

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_passenger)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this
        setContentView(binding?.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        val data = preferences.getTravellerDetails()
        adapter.apply {
            // The preselection comes from the stored traveller details, the same source
            // PassengerViewModel reads its counts from.
            selectedClass = data.classType
            refresh()
        }
        binding?.rvClasses?.let {
            it.adapter = adapter
            it.setHasFixedSize(true)
        }
        // Entries come in ClassEnum declaration order.
        adapter.setData(ClassEnum.entries.toMutableList())
        viewModel.errorEvent.observe(this) {
            // The event holds a string resource id, so it is resolved with getString here.
            showMessage(getString(it))
        }
        binding?.tvDone?.setClickAction {
            setResult(Activity.RESULT_OK, Intent().apply {
                // The fallbacks are used only when a field holds null. The view model's fields
                // start at 0 and are filled from preferences, so normally the current counts are
                // sent.
                putExtra(AppConstants.KEY_TRAVELLER, Traveller(
                    adult = viewModel.adults.get() ?: 1,
                    children = viewModel.children.get() ?: 0,
                    infants = viewModel.infants.get() ?: 0,
                    classType = adapter.selectedClass))
            })
            // Leaving through Done is logged the same way as leaving through back.
            backPressed = true
            finish()
        }
        binding?.ivBack?.setClickAction {
            // With no setResult call, the caller receives RESULT_CANCELED and no traveller extra.
            backPressed = true
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        logAppClose("flight_passenger_screen", backPressed)
        backPressed = false
    }
}
