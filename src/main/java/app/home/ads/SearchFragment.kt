/*
 * Runs the car search screen: it binds SearchViewModel to the inflated layout and attaches
 * ChangeObserver handlers to LiveData from that view model and from the activity-wide listener and
 * network view models. The drop-off radio group writes dropOffMode and moves the bold face to the
 * chosen option. openDestination starts DestinationActivity4 and raises launchingDestination.
 * onPause hands that flag to the close log and then clears it. onResume marks this fragment as
 * active in MainActivity4, and onPause logs a close only while MainActivity4 still reports it as
 * active.
 */
package app.home.ads

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.ChangeObserver
import databinding.FragmentSearchBinding
import app.flight.HiltFragmentBase
import app.fonts.loadFont
import app.helpers.AnalyticsLogger
import app.helpers.logFragmentAppClose
import app.helpers.setGreetingText
import app.logging.log
import app.main.listeners.ListenersViewModel
import app.main.listeners.NetworkViewModel
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.destination.DestinationActivity4
import com.zennoto.rentalcars.ui.main.MainActivity4
import com.zennoto.rentalcars.ui.search.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchFragment : HiltFragmentBase(2) {
    @Inject
    lateinit var preferences: PreferenceStore

    val searchViewModel: SearchViewModel by viewModels()
    private val sharedViewModel: ListenersViewModel by activityViewModels()
    private val networkViewModel: NetworkViewModel by activityViewModels()
    /**
     * Set to true only by openDestination. onPause passes it to logFragmentAppClose and then
     * resets it, so the flag covers exactly one pause.
     */
    var  launchingDestination = false
    /**
     * The key passed to setActiveFragment in onResume and checked with isActiveFragment in
     * onPause. Both calls must use the same string.
     */
    private val screenTag = "SearchFragment"

    override fun onResume() {
        super.onResume()

        log("refreshing location")

        searchViewModel.refreshLocations()
        // The transition is set again and played from start to end on every resume, not only on
        // the first one.
        binding.motionLayout.setTransition(R.id.start, R.id.end)
        binding.motionLayout.transitionToEnd()

        // ✅ Notify Activity when Fragment is Active
        (requireActivity() as? MainActivity4)?.setActiveFragment(screenTag)
    }

    override fun onPause() {
        super.onPause()
        // ✅ Log app close only while this fragment is still the active one
        val mainActivity = (requireActivity() as? MainActivity4)

        // A rotation or other configuration change also pauses the fragment. Skipping those pauses
        // keeps them from being logged as a close.
        if (!requireActivity().isChangingConfigurations && mainActivity != null && mainActivity.isActiveFragment(screenTag)) {
            Log.d("AppLifecycle", "Logging app_close event for search_screen")
            logFragmentAppClose("home_screen",launchingDestination)
        }
        // Cleared whether or not the close was logged, so a later pause with no launch passes
        // false.
        launchingDestination = false
    }
    private lateinit  var binding: FragmentSearchBinding
    private lateinit var rootView: View
    @Inject
    lateinit var analyticsLogger: AnalyticsLogger
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Giving the binding a lifecycleOwner lets LiveData expressions in the layout update the
        // views.
        binding =
            DataBindingUtil.inflate<FragmentSearchBinding>(inflater, R.layout.fragment_search, container, false)
            .apply {setViewModel(searchViewModel)}
            .apply { lifecycleOwner = this@SearchFragment }

        rootView =  binding.root
        // Each new view starts in mode 0, the same drop-off place, with that option drawn bold.
        searchViewModel.dropOffMode.set(0)
        styleDropOffOption(0)

        binding.dropOffGroup.setOnCheckedChangeListener(
            { _, checkedId -> onDropOffChecked(checkedId) }
        )

        // Any change the observer passes on from locationLiveData finishes the whole host
        // activity, not just this fragment.
        searchViewModel.locationLiveData.observe(viewLifecycleOwner,
            ChangeObserver {
                requireActivity().finish()
            }
        )


        // Ads found for the trip: the best one pops up
        searchViewModel.searchLiveData.observe(viewLifecycleOwner,
            ChangeObserver(AdDialogHandler(this, 1))
        )

        // No ads (true): the external ad dialog shows instead
        searchViewModel.adLiveData.observe(viewLifecycleOwner, ChangeObserver(AdDialogHandler(this, 2)))

        // Taps on the form: 1 search, 2 pick-up place, 3 drop-off place, 4 dates
        searchViewModel.initialLocation.observe(viewLifecycleOwner, ChangeObserver(AdDialogHandler(this, 0)))

        // MainActivity4 found the connection back: the form and its sessions are refreshed
        networkViewModel.enabled.observe(viewLifecycleOwner, ChangeObserver(AdDialogHandler(this, 3)))


        // Each listener event shared through the activity is logged as one analytics event.
        sharedViewModel.listenerEvent.observe(viewLifecycleOwner, ChangeObserver {
            analyticsLogger.logEvent("sent_listener")
        })

        binding.tvWish.setGreetingText()
        return rootView
    }

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the result API requires. The result callback ignores whatever comes back.
     */
    private val destinationLauncher =

        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }


    val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }



    // The drop-off choice: mode 1 for a different drop-off place, 0 for the same. The option no
    // longer chosen goes back to the plain face before the chosen one is bolded.
    private fun onDropOffChecked(checkedId: Int) {
        val mode = if (checkedId == R.id.different_drop_off) 1 else 0
        searchViewModel.dropOffMode.set(mode)
        binding.sameDropOff.typeface = Typeface.DEFAULT
        binding.differentDropOff.typeface = Typeface.DEFAULT
        styleDropOffOption(mode)
    }

    // Mode 1 highlights the different drop-off option, any other mode the same drop-off option
    private fun styleDropOffOption(mode : Int){
        val radioButton = when(mode) {
            1 -> {
                binding.dropOffGroup.findViewById<RadioButton>(R.id.different_drop_off)
            }
            else -> {
                binding.dropOffGroup.findViewById<RadioButton>(R.id.same_drop_off)

            }
        }
        // Only the chosen button is set here. Callers must reset the other button's typeface
        // first, as onDropOffChecked does.
        radioButton.typeface = loadFont(R.font.interbold, requireContext())
    }

    fun openDestination(position : Int) {
        launchingDestination = true
        // Wall-clock milliseconds at launch, sent as search_start_time.
        val startTime = System.currentTimeMillis()
        val intent = Intent(requireActivity(), DestinationActivity4::class.java)
        intent.putExtra("position",position)
        // The drop-off mode becomes the starting tab, with 0 used if the field holds null. For
        // example, mode 1 (a different drop-off place) sends tabpos 1.
        intent.putExtra("tabpos",searchViewModel.dropOffMode.get() ?: 0)
        intent.putExtra("search_start_time", startTime)
        destinationLauncher.launch(intent)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
