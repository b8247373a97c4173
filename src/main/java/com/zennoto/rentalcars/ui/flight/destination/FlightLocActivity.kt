/*
 * Lets the user pick a departure or arrival location for a flight, chosen by the "from" extra.
 * onCreate binds the layout to FlightLocViewModel, sets the title, attaches the adapter and opens
 * the keyboard on the search field. The location list, each text change, the back icon and item
 * taps are all passed to FlightLocClickHandler with different numeric codes. backPressed records
 * whether the screen is leaving through back; onStop logs it and then clears it.
 */
package com.zennoto.rentalcars.ui.flight.destination

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.BaseActivity
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import app.flight.TripType
import app.helpers.AppConstants
import app.helpers.bindTextChangeListener
import app.helpers.formatLocation
import app.helpers.logAppClose
import app.helpers.setClickAction
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.R
import databinding.ActivityFlightLocBinding
import flight.location.FlightLocAdapter
import flight.location.FlightLocAdapterFactory
import flight.location.FlightLocClickHandler
import javax.inject.Inject

class FlightLocActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    @Inject
    override lateinit var preferences: PreferenceStore

    private var binding: ActivityFlightLocBinding? = null

    val adapter by lazy {
        FlightLocAdapterFactory()
    }

    val viewModel: FlightLocViewModel by viewModels()

    var backPressed: Boolean = false

    /**
     * This is null when the "from" extra (a TripType name) is missing. Then the title is empty and
     * taps on items do nothing.
     */
    val locationType by lazy {
        // valueOf throws IllegalArgumentException for a string that is not a TripType name. Since
        // the value is lazy, this first runs when onCreate picks the title.
        intent.getStringExtra("from")?.let { TripType.valueOf(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super, so the onStop that follows logs this exit as a back press.
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flight_loc)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        binding?.run {
            // Without a lifecycle owner, LiveData used in the layout's bindings would not update
            // the views.
            lifecycleOwner = this@FlightLocActivity
            viewModel = this@FlightLocActivity.viewModel
        }
        setContentView(binding?.root)
        binding?.tvTitle?.text = when (locationType) {
            TripType.FIRST -> getString(R.string.departure_location)
            TripType.SECOND -> getString(R.string.arrival_location)
            else -> ""
        }
        binding?.rvLocations?.adapter = adapter
        binding?.etSearch?.run {
            // The keyboard is requested only if the field actually took focus.
            if (requestFocus()) {
                val imgr = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imgr?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Runs on every new list, starting with the flight history the view model loads at
        // creation; a null list is passed on as empty.
        viewModel.observableLocations.observe(this) {
            FlightLocClickHandler(this, 3)(it.orEmpty())
        }

        binding?.ivBack?.setClickAction {
            FlightLocClickHandler(this, 0)(null)
        }
        binding?.etSearch?.run {
            // Each change writes the same text to both departureText and searchText before the
            // handler gets it. The listener is tied to the activity's lifecycle.
            bindTextChangeListener(lifecycle) {
                viewModel.departureText.set(it)
                viewModel.searchText.set(it)
                FlightLocClickHandler(this@FlightLocActivity, 1)(it)
            }
        }

        // A tap shows the location's label, then FlightLocClickHandler saves it, returns it and
        // closes the screen. Items that are not FlightLocModel, or an unknown location type, leave
        // the screen open.
        adapter.onItemClick = onClick@{
            if (it is FlightLocModel) {
                when (locationType) {
                    TripType.FIRST -> {
                        // The label is stored in the view model and its flag is set before the
                        // handler runs.
                        viewModel.firstLocation.set(formatLocation(it))
                        viewModel.hasFirstSelection.set(true)
                    }
                    TripType.SECOND -> {
                        viewModel.secondLocation.set(formatLocation(it))
                        viewModel.hasSecondSelection.set(true)
                    }
                    else -> return@onClick
                }
                FlightLocClickHandler(this, 2)(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        logAppClose("flight_search_screen", backPressed)
        // Clearing it means a later stop, such as the app going to the background, is not logged
        // as a back press.
        backPressed = false
    }
}
