/*
 * Hosts the hotel search form and wires it to HotelViewModel and the stored hotel preferences.
 * Three result launchers, used by HotelNavigationHandler, take the guests, dates and destination
 * picked on child screens and pass each to the view model with the preferences store. onCreate
 * starts loading popular destinations, onCreateView binds the layout, and onViewCreated fills the
 * guest text, the popular list and the screen-event routing. onResume marks it active in
 * MainActivity4, and onPause logs an app close for it, passing whether a child screen was just
 * launched.
 */
package app.hotels.coroutines

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ads.ChangeObserver
import app.flight.HiltFragmentBase
import app.helpers.logFragmentAppClose
import app.helpers.setGreetingText
import app.logging.AppLogger
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import com.zennoto.rentalcars.R
import databinding.FragmentHotelBinding
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.GuestModel
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import com.zennoto.rentalcars.ui.hotels.HotelViewModel
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HotelSearchFragment : HiltFragmentBase(1) {

    @Inject
    lateinit var preferences: PreferenceStore

    private lateinit var binding: FragmentHotelBinding
    var launchingActivity = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val viewModel by viewModels<HotelViewModel>()
    private val tag = "HotelFragment"

    // Register the result launchers
    val guestsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without RESULT_OK or without data is ignored, leaving the current guests as
            // they are.
            val data: Intent? = result.data
            data?.let {
                // GuestsActivity returns the counts as one GuestModel under "result".
                val guests = it.getSerializableExtra("result") as GuestModel
                val adults = guests.adults
                val children = guests.children
                val rooms = guests.rooms
                viewModel.updateGuests(requireContext(), adults, children, rooms, preferences as PreferencesStore)

                // Log the selected values
                AppLogger.log("Adults: $adults, Children: $children, Rooms: $rooms")
            }
        }
    }


    /**
     * Like the other launchers, this is registered as a property, so registration happens while
     * the fragment is constructed, before it starts, as the result API requires.
     */
    val calendarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            data?.let { intent ->
                val parcelable: SelectDateModel? = intent.getParcelableExtra("data")
                parcelable?.also { viewModel.updateDates(it.start, requireContext(), it.end, preferences as PreferencesStore) }
            }
        }
    }

    val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            data?.let {
                val modelLoc: DestinationModel? = it.getParcelableExtra("data")

                modelLoc?.let { model ->
                    viewModel.apply {
                        // A blank subtitle shows the title, a blank title shows the subtitle, and
                        // otherwise both are shown. For example, subtitle "Paris" and title
                        // "France" give "Paris, France".
                        locationText.set(
                            when {
                                model.subtitle.isNullOrBlank() -> model.title!!
                                model.title.isNullOrBlank() -> model.subtitle
                                else -> "${model.subtitle}, ${model.title}"
                            }
                        )

                        updateLocation(requireContext(), model, preferences as PreferencesStore)
                    }

                    // Log the selected values
                    AppLogger.log("Location: ${model.subtitle}")
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        requireActivity().apply {
            window.statusBarColor = requireContext().getColor(R.color.dark_blue)
        }
    }

    override fun onResume() {
        super.onResume()

        // Update status bar color
        requireActivity().apply {
            window.statusBarColor = requireContext().getColor(R.color.dark_blue)
        }
        // Each time the fragment resumes, the calendar view's motion is set to its start and end
        // states and played to the end; the activity is then told this tag is active.
        binding.calendar.run {
            setTransition(R.id.start, R.id.end)
            transitionToEnd()
        }

        (requireActivity() as? MainActivity4)?.setActiveFragment(tag)
    }

    override fun onPause() {
        super.onPause()

        val activity = requireActivity() as? MainActivity4

        // An app close is logged only when the activity is not being recreated for a configuration
        // change, is MainActivity4, and has this fragment's tag as active, as set by onResume.
        if (!requireActivity().isChangingConfigurations && activity != null && activity.isActiveFragment(tag)) {
            Log.d("AppLifecycle", "Logging app_close event for hotel_screen")
            logFragmentAppClose("hotel_screen", launchingActivity)
        }

        // Cleared after each pause, so a flag set before one child launch does not carry into a
        // later pause.
        launchingActivity = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val hotelGuests = (preferences as PreferencesStore).hotelGuests
        viewModel.updateGuestText(requireContext(), hotelGuests)

        binding.tvWish.setGreetingText()

        // Each change to mutableState goes through ChangeObserver to a mode 0
        // HotelNavigationHandler, which opens the matching screen or runs the search.
        viewModel.mutableState.observe(
            viewLifecycleOwner,
            ChangeObserver(11, HotelNavigationHandler(this, 0))
        )

        // The popular destinations PopularLocationsLoader posts to state; a tap makes one the
        // destination.
        val popular = DestinationAdapter()
        popular.clickListener = { model ->
            viewModel.updateLocation(requireContext(), model as DestinationModel, preferences as PreferencesStore)
            viewModel.showLocation(model)
        }
        binding.popularList.adapter = popular
        // The popular list is refilled from state each time it changes, for as long as the view is
        // alive.
        viewModel.state.observe(viewLifecycleOwner) { popular.setDestinations(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Runs on the IO dispatcher in the view model's scope. The view model survives
        // configuration changes but onCreate runs again, so the load starts anew on each fragment
        // creation.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            PopularLocationsLoader(context, viewModel, null).invokeSuspend(Unit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment using DataBindingUtil
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_hotel,
                container,
                false
        )

        // Binding the view model and the view lifecycle owner lets the layout's expressions follow
        // the view model's observable fields and live data while the view exists.
        binding.apply {
            viewModel = this@HotelSearchFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

}
