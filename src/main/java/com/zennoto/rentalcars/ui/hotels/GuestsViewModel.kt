package com.zennoto.rentalcars.ui.hotels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.dataprovider.GuestModel

/**
 * State of the guests screen: starts from the stored guests; the screen's done button stores
 * guestModel and returns it. Counts stay within 1..MAX_ADULTS adults, 0..MAX_CHILDREN children
 * and one room up to one room per adult (at most MAX_ROOMS); a change that would leave its bounds
 * is ignored.
 */
class GuestsViewModel(val preferences: PreferenceStore) : ViewModel() {

    companion object {
        const val MAX_ADULTS = 8
        const val MAX_CHILDREN = 6
        const val MAX_ROOMS = 8
    }

    private val counts = MutableLiveData(preferences.hotelGuests)

    val guests: LiveData<GuestModel> = counts

    val guestModel: GuestModel
        get() = counts.value!!

    /**
     * Fewer adults than rooms takes the rooms down with them.
     */
    fun changeAdults(delta: Int) {
        val adults = guestModel.adults + delta
        if (adults in 1..MAX_ADULTS) {
            counts.value = guestModel.copy(adults = adults, rooms = minOf(guestModel.rooms, adults))
        }
    }

    fun changeChildren(delta: Int) {
        val children = guestModel.children + delta
        if (children in 0..MAX_CHILDREN) {
            counts.value = guestModel.copy(children = children)
        }
    }

    fun changeRooms(delta: Int) {
        val rooms = guestModel.rooms + delta
        if (rooms in 1..minOf(MAX_ROOMS, guestModel.adults)) {
            counts.value = guestModel.copy(rooms = rooms)
        }
    }
}
