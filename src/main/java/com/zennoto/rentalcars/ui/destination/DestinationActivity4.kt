/*
 * Runs the screen where the user picks a pick-up and a drop-off place, and hands each pick to
 * DestinationViewModel. The activity reads the starting field and tab from intent extras, binds
 * the view model, and wires observers for query text, search results and recent locations.
 * updateInputFields makes one text field editable and shows the saved place in the other; tapping
 * the other field flips position and rebinds both. Any emission of the view model's selected
 * locations finishes the screen. A connectivity receiver is registered in onStart and unregistered
 * in onStop, where the close is logged.
 */
package com.zennoto.rentalcars.ui.destination

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zennoto.rentalcars.R
import databinding.ActivityDestinationBinding
import com.zennoto.rentalcars.util.NetworkChangeReceiver
import app.deals.OfferAdapter
import app.dispatch.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.helpers.bindTextChangeListener
import app.helpers.logAppClose
import app.ads.ChangeObserver
import app.search.SearchLocationListener
import app.ui.bindings.clearRecentLocations
import app.ui.bindings.DestinationObserver
import app.ui.bindings.LocationInterface
import app.prefs.PreferenceStore
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DestinationActivity4 : BaseActivity(), LocationInterface, View.OnClickListener {
    /**
     * 0 makes the pick-up field editable and any other value the drop-off field; onClick only ever
     * sets 0 or 1.
     */
    var position: Int = DEFAULT_POSITION
    /**
     * Copied into the view model in onCreate from the "tabpos" extra.
     */
    var tabPosition: Int = 0
    lateinit var binding: ActivityDestinationBinding

    val viewModel: DestinationViewModel by viewModels()

    /**
     * Both adapters get this activity as their LocationInterface; this one feeds recyclerView,
     * secondLocationAdapter feeds secondRecyclerView.
     */
    lateinit var locationAdapter: OfferAdapter
    lateinit var secondLocationAdapter: OfferAdapter
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    private lateinit var intentFilter: IntentFilter
    /**
     * True from a back press or a clear until the next onStop, which reports it and resets it.
     */
    private var isBackPressed: Boolean = false

    /**
     * Set by a pick (ActionClickListener kind 1), so the stop that follows is not logged as the
     * user leaving the app.
     */
    var locationPicked: Boolean = false

    /**
     * Takes the picked place: the view model stores it as pick-up or drop-off location.
     */
    val searchListener: SearchLocationListener
        get() = viewModel
    @Inject
    override lateinit var preferences: PreferenceStore

    // Position 0 edits the pick-up field (textView11), otherwise the drop-off field (textView12);
    // the other field shows the saved location and switches the position when clicked.
    fun updateInputFields() {
        // Read on every call, so after a switch the read-only field shows whatever place is stored
        // now.
        val pickupLocation = preferences.pickUpLocation
        val dropoffLocation = preferences.dropOffLocation

        if (position == 0) {
            binding.textView12.setOnClickListener(this@DestinationActivity4)
            val dropoffLocationName = dropoffLocation?.name
            binding.textView12.apply {
                if (dropoffLocationName != null) {
                    // A place named "Central" with code "CEN" shows as "Central (CEN)"; without a
                    // code only the name shows, and without a name the field is emptied.
                    if (dropoffLocation.apicode != null) setText("$dropoffLocationName (${dropoffLocation.apicode})")
                    else setText(dropoffLocationName)
                } else {
                    setText("")
                }
                // Not focusable, so a tap reaches onClick and switches fields instead of opening
                // the keyboard.
                isFocusable = false
            }
            binding.textView11.apply {
                setText("")
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            // The editable field drops its click listener, so tapping it while typing does not
            // flip position.
            binding.textView11.setOnClickListener(null)
            // Typed text goes into pickupQuery, which onCreate observes.
            binding.textView11.bindTextChangeListener(lifecycle) { query -> viewModel.pickupQuery.value = query }
        } else {
            binding.textView11.setOnClickListener(this)
            val pickupLocationName = pickupLocation?.name
            binding.textView11.apply {
                if (pickupLocationName != null) {
                    if (pickupLocation.apicode != null) setText("$pickupLocationName (${pickupLocation.apicode})")
                    else setText(pickupLocationName)
                } else {
                    setText("")
                }
                isFocusable = false
            }
            binding.textView12.apply {
                setText("")
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            binding.textView12.setOnClickListener(null)
            binding.textView12.bindTextChangeListener(lifecycle) { query -> viewModel.dropoffQuery.value = query }
        }

        binding.tvClear.setOnClickListener(this)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // onStop runs only after this returns, so the flag set after super is still seen there.
        isBackPressed = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textView11 -> {
                // Toggles the position, e.g. a starting value of 2 from the intent becomes 0, then
                // 1 on the next tap.
                position = if (position == 0) 1 else 0
                updateInputFields()
            }

            R.id.textView12 -> {
                position = if (position == 0) 1 else 0
                updateInputFields()
            }

            R.id.tv_clear -> {
                // Marks the coming stop as not leaving the app, in the same way as a back press.
                isBackPressed = true
                // Runs in the view model's scope, so the work is tied to the view model's lifetime
                // and not to this click.
                viewModel.viewModelScope.launch { clearRecentLocations(viewModel) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        // Read before binding so the final updateInputFields call opens the requested field.
        position = intent.getIntExtra("position", DEFAULT_POSITION)
        tabPosition = intent.getIntExtra("tabpos", 0)
        binding = DataBindingUtil.setContentView(this@DestinationActivity4, R.layout.activity_destination)
        viewModel.apply {
            // Both the field and tabPositionState are set here because the view model's init has
            // already published the default 0.
            this.tabPosition = this@DestinationActivity4.tabPosition
            tabPositionState.value = this.tabPosition
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        networkChangeReceiver = NetworkChangeReceiver().apply {
            // Connectivity changes are received but ignored.
            listener = { _: Boolean -> }
        }

        intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        locationAdapter = OfferAdapter(this as LocationInterface)
        binding.recyclerView.adapter = locationAdapter
        secondLocationAdapter = OfferAdapter(this as LocationInterface)
        binding.secondRecyclerView.adapter = secondLocationAdapter
        // Search results and recent locations each go to their own DestinationObserver kind (3 and
        // 4).
        viewModel.destinationsObservable.observe(this, ChangeObserver(DestinationObserver(this, 3)))
        viewModel.recentLocationsObservable.observe(this, ChangeObserver(DestinationObserver(this, 4)))
        // The text typed in either field searches the places (DestinationObserver kinds 0 and 1)
        viewModel.pickupQuery.observe(this, ChangeObserver(DestinationObserver(this, 0)))
        viewModel.dropoffQuery.observe(this, ChangeObserver(DestinationObserver(this, 1)))
        // Any emission closes the screen; onPickUpSelected and onDropOffSelected produce one.
        viewModel.selectedLocationsObservable.observe(this, Observer { finish() })
        // Must come last: it needs binding and the view model's query LiveData to exist.
        updateInputFields()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so the receiver is only live while the screen
        // is started.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        // The flag is true when the stop follows a back press, a clear or a pick.
        logAppClose("rental_search_screen", isBackPressed || locationPicked)
        // Reset so that a later stop, such as going to the background, is not reported as a back
        // press.
        isBackPressed = false
        unregisterReceiver(networkChangeReceiver)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
