/*
 * Drives the flight search form: the fragment binds the layout to a FlightViewModel, turns taps on
 * the form into TripType values that FlightSearchHandler acts on, and keeps the trip type radio
 * group and the add-flight button in step with the view model. Results from the place, date and
 * traveller screens come back through activity result launchers, are logged, and are written into
 * the view model. Trip type callbacks are added in onViewCreated and removed in onDestroyView. The
 * host MainActivity4 is told on resume that this screen is active, so app close is logged only
 * from here.
 */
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
import flightlist.FlightLegAdapter
import app.helpers.logFragmentAppClose
import app.helpers.setGreetingText
import javax.inject.Inject
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import app.helpers.AppConstants
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.dataprovider.Traveller

@AndroidEntryPoint
class FlightFragment : HiltFragmentBase(0) {

    @Suppress("PropertyName")
    private val TAG = "FlightFragment"

    /**
     * Created on first access and kept for the fragment's lifetime, across configuration changes.
     */
    val viewModel: FlightViewModel by viewModels()

    /**
     * Built once per fragment, so the same adapter is attached to every new RecyclerView, and its
     * listener is set again in each onViewCreated.
     */
    val adapter by lazy { FlightLegAdapter() }

    /**
     * Filled in by Hilt before onViewCreated uses it; onViewCreated casts it to PreferencesStore,
     * so the bound implementation has to be that class.
     */
    @Inject
    lateinit var preferences: PreferenceStore
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFlightBinding

    lateinit var analytics: FirebaseAnalytics

    /**
     * Passed to logFragmentAppClose on pause and cleared after every pause, whether or not the
     * event was logged.
     */
    var appCloseLogged = false

    // The view model outlives the view, so these are removed again in onDestroyView.
    private val tripTypeLogCallback = object : Observable.OnPropertyChangedCallback() {
        // Every change of the trip type is logged.
        override fun onPropertyChanged(sender: Observable?, ignore: Int) {
            logFirebaseEvent(event = EVENT_TRIP_TYPE)
        }
    }
    private val tripTypeSyncCallback = FlightListSyncCallback(this)

    //region --------------- OnResume Life cycle ---------------------
    override fun onResume() {
        super.onResume()
        (requireActivity() as? MainActivity4)?.setActiveFragment(TAG)
    }

    //endregion --------------- OnResume Life cycle ---------------------
    override fun onPause() {
        super.onPause()
        // Skips configuration changes and pauses after another fragment became active; e.g.
        // rotating the device pauses with isChangingConfigurations true, so nothing is logged.
        if (!requireActivity().isChangingConfigurations && (requireActivity() as? MainActivity4)?.isActiveFragment(TAG) == true) {
            Log.d("AppLifecycle", "Logging app_close event for flight_screen")
            logFragmentAppClose("flight_screen", appCloseLogged)
        }
        appCloseLogged = false // Reset the flag on pause
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before any listener or observer below can fire.
        analytics = FirebaseAnalytics.getInstance(requireContext())
        binding.tvWish.setGreetingText()
        // The traveller summary is rebuilt from the stored traveller details each time a view is
        // created.
        viewModel.updateTravellerSummary(context = requireContext(), data = (preferences as PreferencesStore).getTravellerDetails())
        binding.rvFlights.adapter = adapter

        // Each emitted leg list, such as the one posted by updateFlightList, goes to a new
        // FlightSearchHandler; observing with viewLifecycleOwner stops delivery once the view is
        // destroyed.
        viewModel.searchEvents.observe(viewLifecycleOwner) { FlightSearchHandler(this, 0)(it) }

        // Paired with the removals in onDestroyView; without them each recreated view would add
        // another copy, and one trip type change would log several events.
        viewModel.tripType.addOnPropertyChangedCallback(tripTypeLogCallback)
        // A new trip type starts again from the stored leg.
        viewModel.tripType.addOnPropertyChangedCallback(tripTypeSyncCallback)

        viewModel.tripTypeEvents.observe(viewLifecycleOwner) {
            handleExclusiveEvent(it)
        }

        adapter.listener = FlightItemClickListener(this)

        // Taps on the form reach FlightSearchHandler as TripType actions, each taken once, so a view
        // made again later does not repeat the last one.
        viewModel.tripTypeEvent.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                // Cleared before handling; the null set here also reaches this observer and is
                // skipped by the check above.
                viewModel.tripTypeEvent.value = null
                FlightSearchHandler(this, 2)(action)
            }
        }
        // Each field tap only stores an action; the observer above does the work, so all taps take
        // one path.
        binding.departureText.setOnClickListener { viewModel.tripTypeEvent.value = TripType.FIRST }
        binding.arrivalText.setOnClickListener { viewModel.tripTypeEvent.value = TripType.SECOND }
        binding.dateRow.setOnClickListener { viewModel.tripTypeEvent.value = TripType.DATES }
        binding.travellerText.setOnClickListener { viewModel.tripTypeEvent.value = TripType.TRAVELLER }
        binding.addFlight.setOnClickListener { viewModel.tripTypeEvent.value = TripType.ADD_CHECK }
        binding.searchButton.setOnClickListener { viewModel.tripTypeEvent.value = TripType.FLIGHT_SEARCH }
        // Radio buttons skip the event and change the trip type directly, then refresh the group
        // and the add-flight button.
        binding.rbOneWay.setOnClickListener { selectTripType(TripType.ONE_WAY) }
        binding.rbRoundTrip.setOnClickListener { selectTripType(TripType.ROUND_TRIP) }
        binding.rbMultiCity.setOnClickListener { selectTripType(TripType.MULTI_CITY) }
        // Brings a new view in line with the trip type the view model already holds; e.g.
        // MULTI_CITY kept over a rotation checks rbMultiCity and shows addFlight.
        showTripType()
    }

    /**
     * The radio button of the trip type is checked, and legs can be added only to a multi-city trip.
     */
    private fun selectTripType(type: TripType) {
        viewModel.selectTripType(type)
        showTripType()
    }

    private fun showTripType() {
        val type = viewModel.getTripType()
        binding.tripTypeGroup.check(
            when (type) {
                TripType.ROUND_TRIP -> R.id.rbRoundTrip
                TripType.MULTI_CITY -> R.id.rbMultiCity
                else -> R.id.rbOneWay
            }
        )
        binding.addFlight.visibility = if (type == TripType.MULTI_CITY) View.VISIBLE else View.GONE
    }

    private fun handleExclusiveEvent(event: UiEvent) {
        // Only TwoWayTrip events are logged; every other UiEvent is ignored.
        when (event) {
            is TwoWayTrip -> {
                logFirebaseEvent(event = EVENT_TRIP_CYCLE)
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //region --------------- Handle and manage activity results ---------------------------
    val departureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = FlightLocModel::class.java.classLoader }
        // Logged for every result, cancelled ones included; the origin city changes only when a
        // "result" comes back (a place, or a multi-city leg with the old one under "data").
        logFirebaseEvent(event = EVENT_FLIGHT_FROM)
        // The class loader set above lets the bundle rebuild the models.
        val model = bundle?.getSerializable("result")
        // The old leg is passed only when "data" holds a FlightModel; otherwise old is null.
        if (model != null) viewModel.updateCitySelected(city = model, old = bundle.getSerializable("data") as? FlightModel)
    }
    /**
     * Like every launcher here, it is registered during construction, before the fragment is
     * created, as registerForActivityResult requires; an arrival result sets cityTo instead of
     * city.
     */
    val arrivalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = FlightLocModel::class.java.classLoader }
        logFirebaseEvent(event = EVENT_FLIGHT_TO)
        val model = bundle?.getSerializable("result")
        if (model != null) viewModel.updateCitySelected(cityTo = model, old = bundle.getSerializable("data") as? FlightModel)
    }
    val dateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = SelectedFlightDateModel::class.java.classLoader }
        logFirebaseEvent(event = EVENT_FLIGHT_DATE)
        // A result without "dateObject", or with another type under it, leaves the dates
        // unchanged.
        val model = bundle?.getSerializable("dateObject") as? SelectedFlightDateModel
        if (model != null) viewModel.updateResultDate(model = model, old = bundle.getSerializable("data") as? FlightModel)
    }
    val travellersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bundle = result.data?.extras?.apply { classLoader = Traveller::class.java.classLoader }
        // The result is a Traveller under KEY_TRAVELLER, saved through preferences.
        logFirebaseEvent(event = EVENT_FLIGHT_TRAVELLERS)
        val model = bundle?.getSerializable(AppConstants.KEY_TRAVELLER) as? Traveller
        // A cancelled picker returns no extras, so model is null and the stored details stay as
        // they were.
        if (model != null) viewModel.updateTravellerDetails(preferences, traveller = model)
    }
    /**
     * The returned result is not read; coming back from the search only logs an event.
     */
    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        logFirebaseEvent(event = EVENT_FLIGHT_SEARCH)
    }
    //endregion -------------- Handle and manage activity results ----------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_flight, container, false)
        // Lets LiveData-backed expressions in the layout update while the view is alive and stop
        // with it.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onDestroyView() {
        // Removal here keeps the view model from calling into this fragment after its binding is
        // gone.
        viewModel.tripType.removeOnPropertyChangedCallback(tripTypeLogCallback)
        viewModel.tripType.removeOnPropertyChangedCallback(tripTypeSyncCallback)
        super.onDestroyView()
    }

}
