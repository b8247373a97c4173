package com.zennoto.rentalcars.ui.flight.main

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.flight.TripType
import app.helpers.DateUtils
import app.helpers.formatLocation
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.Traveller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * State behind the main flight search form.
 */
class FlightViewModel @Inject constructor(
    val application: Application?, private val preferences: PreferenceStore
) : ViewModel() {
    private val defaultTripType = TripType.ONE_WAY
    /**
     * Starts as ONE_WAY. getSelectedTripType falls back to the same value if the field is set to
     * null.
     */
    private val selectedTripType = ObservableField(defaultTripType)
    val departure = ObservableField<String>()
    val arrival = ObservableField<String>()
    val startDate = ObservableField<String>()
    val endDate = ObservableField<String>()
    val travelerSummary = ObservableField<String>()

    val tripTypeEvent = MutableLiveData<Any>()
    val searchEvent = MutableLiveData<Any>()
    val messageEvent = MutableLiveData<Any>()

    private val job = Job()
    /**
     * Work launched in this scope runs on the IO dispatcher as a child of job.
     */
    private val backgroundScope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The form is filled from the last saved flight data. A missing start or end date is passed to
     * DateUtils.formatDate as null.
     */
    init {
        val flightData = preferences.getFlightData()
        departure.set(formatLocation(flightData.departure))
        arrival.set(formatLocation(flightData.arrival))
        startDate.set(DateUtils.formatDate(flightData.date?.start))
        endDate.set(DateUtils.formatDate(flightData.date?.end))
    }

    fun getSelectedTripType(): TripType {
        return selectedTripType.get() ?: defaultTripType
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
}
