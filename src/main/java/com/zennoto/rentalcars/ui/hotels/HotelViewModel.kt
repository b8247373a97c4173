package com.zennoto.rentalcars.ui.hotels

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.helpers.ScreenEvent
import app.prefs.PreferenceStore
import app.prefs.PreferencesStore
import app.hotels.coroutines.CalendarDefaults
import app.util.putString
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.GuestModel
import com.google.gson.Gson
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * State of the hotel form: the destination, dates and guests texts it shows, the popular places
 * (state), and the events its buttons raise for HotelNavigationHandler. The child screens store
 * what the user picks; the update functions show it.
 */
class HotelViewModel(
    val application: Application,
    val preferences: PreferenceStore
) : ViewModel() {

    /**
     * Runs the session start of a search; cancelled when the view model is cleared.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Popular destinations, posted from a background load.
     */
    @JvmField
    val state = MutableLiveData<List<DestinationModel>>()

    val locationText = ObservableField<String>()

    val dateText = ObservableField<String>()

    val guestText = ObservableField<String>()

    private val _mutableState = MutableLiveData<ScreenEvent>()

    val mutableState: LiveData<ScreenEvent> = _mutableState

    private val dateFormatter = CalendarDefaults.DATE_FORMATTER() as DateTimeFormatter

    init {
        // The form opens on what is stored from earlier visits.
        preferences.hotelDestination?.let { showLocation(it) }
        val dates = preferences.hotelDateModel
        showDates(dates.start, dates.end)
    }

    fun onEvent(event: ScreenEvent) {
        _mutableState.value = event
    }

    fun updateGuests(context: Context, adults: Int, children: Int, rooms: Int, preferences: PreferencesStore) {
        updateGuestText(context, GuestModel(adults, children, rooms))
    }

    fun updateDates(start: LocalDate?, context: Context, end: LocalDate?, preferences: PreferencesStore) {
        showDates(start, end)
    }

    /**
     * Stores model as hotel_destination. The form's caller shows the text itself.
     */
    fun updateLocation(context: Context, model: DestinationModel, preferences: PreferencesStore) {
        preferences.prefs.putString("hotel_destination", Gson().toJson(model))
    }

    /**
     * For example "3 Guests, 1 Rooms".
     */
    fun updateGuestText(context: Context, guests: GuestModel) {
        guestText.set(
            "${guests.totalGuest} ${context.getString(R.string.guests)}, " +
                "${guests.rooms} ${context.getString(R.string.rooms)}"
        )
    }

    /**
     * For example "Mar 05 - Mar 07"; with no end the start alone; with no start nothing.
     */
    private fun showDates(start: LocalDate?, end: LocalDate?) {
        dateText.set(
            when {
                start == null -> null
                end == null -> start.format(dateFormatter)
                else -> "${start.format(dateFormatter)} - ${end.format(dateFormatter)}"
            }
        )
    }

    /**
     * Shows model as "subtitle, title" when both are set, otherwise whichever is there.
     */
    fun showLocation(model: DestinationModel) {
        locationText.set(
            when {
                model.subtitle.isNullOrBlank() -> model.title
                model.title.isNullOrBlank() -> model.subtitle
                else -> "${model.subtitle}, ${model.title}"
            }
        )
    }

    override fun onCleared() {
        scope.cancel()
    }
}
