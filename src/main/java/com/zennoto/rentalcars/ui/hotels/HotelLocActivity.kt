package com.zennoto.rentalcars.ui.hotels

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.dispatch.BaseActivity
import app.helpers.bindTextChangeListener
import app.helpers.logAppClose
import app.helpers.setClickAction
import app.hotels.coroutines.CalendarDefaults
import app.hotels.coroutines.DestinationAdapter
import app.hotels.coroutines.HotelLocCallbacks
import com.zennoto.rentalcars.R
import databinding.ActivityHotelLocBinding

/**
 * Hotel destination search. Typing searches the travel API (HotelLocCallbacks 0); while no results
 * are shown, the recent picks (hotel_history) are listed with a button that clears them. Tapping a
 * place stores it as hotel_destination, adds it to the recent picks and returns it as "data".
 */
class HotelLocActivity : BaseActivity() {

    val viewModel = viewModels<HotelLocViewModel>()

    /**
     * The search results' adapter, a DestinationAdapter (HotelLocCallbacks fills it).
     */
    val resultsAdapter = lazy(CalendarDefaults.STATE_FACTORY)

    private val recentAdapter = DestinationAdapter()

    /**
     * True once the user acts on the screen, so that leaving it is not logged as closing the app.
     */
    var backPressed = false

    private lateinit var binding: ActivityHotelLocBinding

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_loc)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        val model = viewModel.value
        val onPick = HotelLocCallbacks(this, 2)

        (resultsAdapter.value as DestinationAdapter).clickListener = onPick
        recentAdapter.clickListener = onPick
        binding.resultsList.adapter = resultsAdapter.value as DestinationAdapter
        binding.recentList.adapter = recentAdapter

        binding.backButton.setClickAction(HotelLocCallbacks(this, 1))
        binding.clearButton.setClickAction(HotelLocCallbacks(this, 3))
        binding.searchInput.bindTextChangeListener(lifecycle, HotelLocCallbacks(this, 0))

        val showResults = HotelLocCallbacks(this, 4)
        model.mutableState.observe(this) {
            showResults(it)
            showSections()
        }
        model.mutableHistory.observe(this) {
            recentAdapter.setDestinations(it)
            showSections()
        }
        val onStatus = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showSections()
            }
        }
        model.noResults.addOnPropertyChangedCallback(onStatus)
        model.hasError.addOnPropertyChangedCallback(onStatus)
    }

    /**
     * Results while there are any; otherwise the recent picks, when there are some. Below the
     * search field: why a search shows nothing (it failed, or found no place).
     */
    private fun showSections() {
        val model = viewModel.value
        val showsResults = !model.mutableState.value.isNullOrEmpty()
        val hasRecent = !model.mutableHistory.value.isNullOrEmpty()
        binding.recentSection.visibility = if (!showsResults && hasRecent) View.VISIBLE else View.GONE
        val searched = binding.searchInput.text.isNotEmpty()
        val status = when {
            model.hasError.get() == true -> getString(R.string.search_failed)
            searched && model.noResults.get() == true -> getString(R.string.no_places_found)
            else -> null
        }
        binding.statusText.text = status
        binding.statusText.visibility = if (status == null) View.GONE else View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        logAppClose("hotel_location_screen", backPressed)
        backPressed = false
    }
}
