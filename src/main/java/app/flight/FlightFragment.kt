package app.flight

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.flight.main.FlightViewModel
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.google.firebase.analytics.FirebaseAnalytics
import common.FlightItemClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentFlightBinding
import flightlist.FlightUiState
import app.helpers.logFragmentAppClose
import app.helpers.setGreetingText
import javax.inject.Inject
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore

/**
 * Needed for Hilt to fill the injected preferences before onViewCreated reads them.
 */
@AndroidEntryPoint
class FlightFragment : HiltFragmentBase(0) {

    @Suppress("PropertyName")
    private val TAG = "FlightFragment"

    private val viewModel: FlightViewModel by viewModels()

    private val adapter by lazy { FlightUiState() }

    @Inject
    lateinit var preferences: PreferenceStore
    private lateinit var binding: FragmentFlightBinding

    private lateinit var analytics: FirebaseAnalytics

    private var appCloseLogged = false

    //region --------------- OnResume Life cycle ---------------------
    override fun onResume() {
        // Marks this screen active on every resume, so the check in onPause matches it.
        super.onResume()
        (requireActivity() as? MainActivity4)?.setActiveFragment(TAG)
    }

    //endregion --------------- OnResume Life cycle ---------------------
    override fun onPause() {
        super.onPause()
        // Skipped on rotation and other configuration changes, and when the activity reports
        // another fragment as active.
        if (!requireActivity().isChangingConfigurations && (requireActivity() as? MainActivity4)?.isActiveFragment(TAG) == true) {
            Log.d("AppLifecycle", "Logging app_close event for flight_screen")
            logFragmentAppClose("flight_screen", appCloseLogged)
        }
        // Cleared on every pause, whether or not the event was sent.
        appCloseLogged = false // Reset the flag on pause
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = FirebaseAnalytics.getInstance(requireContext())
        binding.tvWish.setGreetingText()
        // The cast throws if the injected store is not a PreferencesStore.
        viewModel.updateTravellerSummary(context = requireContext(), map = (preferences as PreferencesStore).getTravellerDetails())
        binding.rvFlights.adapter = adapter

        // Tied to the view lifecycle, so the list stops updating once the view is destroyed.
        viewModel.searchEvents.observe(viewLifecycleOwner) { adapter.submitList(it) }

        viewModel.tripType.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Lists of one or two trips log the same trip-type event in every branch; any other
            // size logs nothing.
            override fun onPropertyChanged(sender: Observable?, ignore: Int) {
                (sender as? ObservableList<TripModel>)?.let { list ->
                    when (list.size) {
                        2 -> {
                            when {
                                viewModel.selectedTripType.returningDate == null -> {
                                    logFirebaseEvent1(event = EVENT_TRIP_TYPE)
                                }
                                viewModel.selectedTripType.dynamic -> logFirebaseEvent1(event = EVENT_TRIP_TYPE)
                                else -> logFirebaseEvent1(event = EVENT_TRIP_TYPE)
                            }
                        }
                        1 -> logFirebaseEvent1(event = EVENT_TRIP_TYPE)
                    }
                }
            }
        })

        viewModel.tripTypeEvents.observe(viewLifecycleOwner) {
            handleExclusiveEvent(it)
        }

        adapter.listener = FlightItemClickListener(this)
    }

    /**
     * Only two-way trips are logged; every other event is ignored.
     */
    private fun handleExclusiveEvent(event: UiEvent) {
        when (event) {
            is TwoWayTrip -> {
                logFirebaseEvent1(event = EVENT_TRIP_CYCLE)
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //region --------------- Handle and manage activity results ---------------------------
    private val resultLauncher0 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = CityModel::class.java.classLoader }
        // Logged for every result, cancelled ones included; the origin city changes only when a
        // "data" parcel comes back.
        logFirebaseEvent1(event = EVENT_FLIGHT_FROM)
        // The class loader set above lets the bundle rebuild CityModel.
        val model = bundle?.getParcelable<CityModel>("data")
        if (model != null) viewModel.updateCitySelected(city = model)
    }
    private val resultLauncher1 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = CityModel::class.java.classLoader }
        logFirebaseEvent1(event = EVENT_FLIGHT_TO)
        val model = bundle?.getParcelable<CityModel>("data")
        if (model != null) viewModel.updateCitySelected(cityTo = model)
    }
    private val resultLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = DateSelectedObject::class.java.classLoader }
        logFirebaseEvent1(event = EVENT_FLIGHT_DATE)
        val model = bundle?.getParcelable<DateSelectedObject>("dateObject")
        if (model != null) viewModel.updateResultDate(model = model)
    }
    private val resultLauncher3 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = DateSelectedObject::class.java.classLoader }
        // The result is a traveller string under "data", parsed and saved through preferences.
        logFirebaseEvent1(event = EVENT_FLIGHT_TRAVELLERS)
        val model = bundle?.getString("data")
        if (model != null) viewModel.updateTravellerDetails(preferences, map = model.getTravellerDetails())
    }
    /**
     * The search result is not read; only the event is logged.
     */
    private val resultLauncher4 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        logFirebaseEvent1(event = EVENT_FLIGHT_SEARCH)
    }
    //endregion -------------- Handle and manage activity results ----------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_flight, container, false)
        // Lets bound LiveData follow the view lifecycle instead of the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

}
