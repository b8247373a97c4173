package com.zennoto.rentalcars.ui.flight.main

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.flight.TripType
import app.flight.TwoWayTrip
import app.flight.UiEvent
import app.flight.updateFlightList
import app.helpers.DateUtils
import app.helpers.formatLocation
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import app.util.putString
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.dataprovider.Traveller
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.Serializable
import javax.inject.Inject

/**
 * State behind the main flight search form.
 */
class FlightViewModel @Inject constructor(
    val application: Application, @JvmField val preferences: PreferenceStore
) : ViewModel() {
    private val defaultTripType = TripType.ONE_WAY
    /**
     * Starts as ONE_WAY. getTripType falls back to the same value if the field is set to
     * null.
     */
    @JvmField val tripType = ObservableField(defaultTripType)
    val departure = ObservableField<String>()
    val arrival = ObservableField<String>()
    val startDate = ObservableField<String>()
    val endDate = ObservableField<String>()
    val travelerSummary = ObservableField<String>()

    val tripTypeEvent = MutableLiveData<Any>()
    @JvmField val searchEvents = MutableLiveData<List<FlightModel>>()
    val messageEvent = MutableLiveData<Any>()

    private val job = Job()
    /**
     * Work launched in this scope runs on the IO dispatcher as a child of job.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The form is filled from the last saved flight data. A missing start or end date is passed to
     * DateUtils.formatDate as null.
     */
    init {
        showStoredLeg()
    }

    fun getTripType(): TripType {
        return tripType.get() ?: defaultTripType
    }

    fun updateTravellerSummary(context: Context, data: Traveller) {
        with(context) {
            val adults = data.adult
            val children = data.children
            val infants = data.infants
            // Infants count toward the total. For example, 2 adults, 1 child and 0 infants gives
            // "3 travellers, <class title>". The singular label is used only when the total is
            // exactly 1.
            val total = adults + children + infants
            val labelResId = if (total == 1) {
                R.string.traveller
            } else {
                R.string.travellers
            }
            travelerSummary.set(
                "$total ${this.getString(labelResId)}, ${
                    this.getString(
                        data.classType.titleRes
                    )
                }"
            )
        }
    }

    /**
     * Trip-type changes the form logs once: TwoWayTrip when the round trip is chosen.
     */
    val tripTypeEvents = MutableLiveData<UiEvent>()

    fun selectTripType(type: TripType) {
        tripType.set(type)
        if (type == TripType.ROUND_TRIP) tripTypeEvents.value = TwoWayTrip
    }

    /**
     * A pick from the location picker. A FlightLocModel is an end of the stored leg, which the
     * picker has already saved, so the form shows the stored leg again. A FlightModel is a leg of a
     * multi-city trip and takes the place of old in the list.
     */
    fun updateCitySelected(city: Serializable? = null, cityTo: Serializable? = null, old: FlightModel? = null) {
        val picked = city ?: cityTo
        if (picked is FlightModel && old != null) {
            scope.launch { updateFlightList(this@FlightViewModel, old, picked) }
        } else {
            showStoredLeg()
        }
    }

    /**
     * Dates from the flight calendar: saved into the stored leg or, for the multi-city leg old,
     * put into that leg of the list.
     */
    fun updateResultDate(model: SelectedFlightDateModel, old: FlightModel? = null) {
        if (old != null) {
            scope.launch { updateFlightList(this@FlightViewModel, old, old.copy(date = model)) }
        } else {
            preferences.saveFlightData(preferences.getFlightData().copy(date = model))
            showStoredLeg()
        }
    }

    /**
     * Travellers from the passengers screen, stored under traveller_details, which the summary and
     * the search link read.
     */
    fun updateTravellerDetails(preferences: PreferenceStore, traveller: Traveller) {
        (preferences as PreferencesStore).prefs.putString("traveller_details", Gson().toJson(traveller))
        updateTravellerSummary(application, traveller)
    }

    /**
     * Shows the stored leg in the form's fields and, outside multi-city trips, as the one leg of
     * the list.
     */
    private fun showStoredLeg() {
        val flightData = preferences.getFlightData()
        departure.set(formatLocation(flightData.departure))
        arrival.set(formatLocation(flightData.arrival))
        startDate.set(DateUtils.formatDate(flightData.date?.start))
        endDate.set(DateUtils.formatDate(flightData.date?.end))
        if (getTripType() != TripType.MULTI_CITY) searchEvents.value = listOf(flightData)
    }
}
