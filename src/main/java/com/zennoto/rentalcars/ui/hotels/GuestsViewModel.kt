package com.zennoto.rentalcars.ui.hotels

import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.dataprovider.GuestModel

/**
 * State of the guests screen: starts from the stored guests; the screen's done button stores
 * guestModel and returns it.
 */
class GuestsViewModel(val preferences: PreferenceStore) : ViewModel() {

    var guestModel: GuestModel = preferences.hotelGuests
}
